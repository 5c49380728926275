package com.dorbetor.activity.ui;

import com.dorbetor.manager.message.MessageDBManager;
import com.dorbetor.manager.message.MessageDataUtils;

/**
 * "我的"页各项和"我的"标签上的红点数量，存在消息数据中（MessageDBManager 的各个键）
 */
public class DotUIManager {
    private static DotUIManager manager;

    public static DotUIManager getInStance() {
        if (manager == null) {
            manager = new DotUIManager();
        }
        return manager;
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

    /** 标签红点的总数改为各项剩余之和，全部清除后为0（不显示） */
    public void setMyAllCountGone() {
        MessageDataUtils utils = MessageDataUtils.getInstance();
        int rest = utils.getMessageDisplay(MessageDBManager.MSG_ASK) + utils.getMessageDisplay(MessageDBManager.MSG_COMMENT)
                + utils.getMessageDisplay(MessageDBManager.MSG_SUB) + utils.getMessageDisplay(MessageDBManager.MSG_HELP);
        utils.dispelMessageData(MessageDBManager.MSG_ALL, rest);
    }
}
