/*
 * Keeps one shared instance that turns the per-item unread counts held by MessageDataUtils into
 * red-dot visibility on the "my" page. It remembers that page through a weak reference, so it can
 * redraw it later without keeping the activity alive. The setters hand a count to
 * dispelMessageData for their key. setMyAllCountGone then stores the sum of the remaining counts
 * under the total key and redraws the remembered page if it still exists.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.manager.message.MessageDBManager;
import com.dorbetor.manager.message.MessageDataUtils;

import java.lang.ref.WeakReference;

/**
 * "我的"页各项和"我的"标签上的红点数量，存在消息数据中（MessageDBManager 的各个键）；show 把数量显示为"我的"页各行的红点
 */
public class DotUIManager {
    private static DotUIManager manager;
    /**
     * Starts empty, so setMyAllCountGone redraws nothing until show has been called once.
     */
    private WeakReference<Activity> myPage = new WeakReference<Activity>(null);

    public static DotUIManager getInStance() {
        if (manager == null) {
            manager = new DotUIManager();
        }
        return manager;
    }

    /** 有未读数量的行显示红点，其余隐藏 */
    public void show(Activity my) {
        myPage = new WeakReference<Activity>(my);
        dot(my, R.id.ask_dot, MessageDBManager.MSG_ASK);
        dot(my, R.id.comments_dot, MessageDBManager.MSG_COMMENT);
        dot(my, R.id.govsub_dot, MessageDBManager.MSG_SUB);
        dot(my, R.id.love_dot, MessageDBManager.MSG_HELP);
    }

    private static void dot(Activity my, int id, String key) {
        View dot = my.findViewById(id);
        if (dot != null) {
            // A count above zero shows the dot; zero or less hides it with GONE, so it also gives
            // up its space.
            dot.setVisibility(MessageDataUtils.getInstance().getMessageDisplay(key) > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setAskCount(int count) {
        MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_ASK, count);
    }

    public void setCommentCount(int count) {
        MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_COMMENT, count);
    }

    public void setGovsubCount(int count) {
        MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_SUB, count);
    }

    public void setLoveCount(int count) {
        MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_HELP, count);
    }

    /** 标签红点的总数改为各项剩余之和，全部清除后为0（不显示）；"我的"页的红点随之更新 */
    public void setMyAllCountGone() {
        MessageDataUtils utils = MessageDataUtils.getInstance();
        // For example, remaining counts 2, 0, 1 and 0 store 3 as the total.
        int rest = utils.getMessageDisplay(MessageDBManager.MSG_ASK) + utils.getMessageDisplay(MessageDBManager.MSG_COMMENT)
                + utils.getMessageDisplay(MessageDBManager.MSG_SUB) + utils.getMessageDisplay(MessageDBManager.MSG_HELP);
        utils.dispelMessageData(MessageDBManager.MSG_ALL, rest);
        if (myPage.get() != null) {
            show(myPage.get());
        }
    }
}
