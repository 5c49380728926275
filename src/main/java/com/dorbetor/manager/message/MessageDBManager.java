package com.dorbetor.manager.message;

import android.content.ContentValues;

import com.dorbetor.entry.MessageData;

import org.litepal.crud.DataSupport;

/**
 * Keeps a single MessageData row in LitePal storage; the static strings name its counters.
 */
public class MessageDBManager {

    private static MessageDBManager manager;

    /**
     * These keys are matched in getMessageDisplay and used directly as column names by
     * updateMessageData.
     */
    public static String MSG_SUB = "subscription";
    public static String MSG_COMMENT = "comment";
    public static String MSG_HELP = "help";
    public static String MSG_ASK = "ask";
    public static String MSG_ALL = "allCount";

    public static MessageDBManager getInstance() {
        if (manager == null) {
            manager = new MessageDBManager();
        }
        return manager;
    }

    public boolean saveMessageData(MessageData messageData) {
        if (messageData != null) {
            // All stored rows are deleted first, so at most one MessageData exists and
            // getMessageData can read the first. Null input leaves storage untouched and returns
            // false.
            DataSupport.deleteAll(MessageData.class);
            return messageData.save();
        }
        return false;
    }

    public MessageData getMessageData() {
        MessageData messageData = null;
        try {
            // The true flag asks LitePal to load associations eagerly; any exception yields null.
            messageData = DataSupport.findFirst(MessageData.class, true);
        } catch (Exception e) {
        }
        return messageData;
    }

    public int getMessageDisplay(String key) {
        MessageData messageData = getMessageData();
        if (messageData != null) {
            if (MSG_ASK.equals(key)) {
                return messageData.getAsk();
            } else if (MSG_COMMENT.equals(key)) {
                return messageData.getComment();
            } else if (MSG_HELP.equals(key)) {
                return messageData.getHelp();
            } else if (MSG_SUB.equals(key)) {
                return messageData.getSubscription();
            } else if (MSG_ALL.equals(key)) {
                return messageData.getAllCount();
            }
        }
        // An unknown key or no stored row gives 0.
        return 0;
    }

    public boolean updateMessageData(String key) {
        // Zero clears the counter.
        return updateMessageData(key, 0);
    }

    public boolean updateMessageData(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        // Updates every row; returns false when no row exists.
        int count = DataSupport.updateAll(MessageData.class, values);
        return count > 0;
    }
}
