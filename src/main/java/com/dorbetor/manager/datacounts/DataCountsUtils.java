/*
 * Reads article counters through DataCountsDBManager, either as plain numbers or as live-status
 * text, and adds to a counter in place. A missing row reads as 0, so a live status with no row
 * shows as an empty string.
 */
package com.dorbetor.manager.datacounts;

import com.dorbetor.entry.DataCount;

/**
 * 读取和累加本地的文章计数
 */
public class DataCountsUtils {
    private static DataCountsUtils utils;

    public static DataCountsUtils getInstance() {
        if (utils == null) {
            utils = new DataCountsUtils();
        }
        return utils;
    }

    /** 1 预告，2 直播中，3 回放，其余为空 */
    public String getLiveStringStatus(int status) {
        switch (status) {
            case 1:
                return "预告";
            case 2:
                return "直播中";
            case 3:
                return "回放";
            default:
                return "";
        }
    }

    public String getLiveStringStatus(String articleId) {
        return getLiveStringStatus(getCount(articleId, DataCount.TYPE_LIVE));
    }

    public int getJoinCount(String articleId) {
        return getCount(articleId, DataCount.TYPE_JOIN);
    }

    public int getCommentCount(String articleId) {
        return getCount(articleId, DataCount.TYPE_COMMENT);
    }

    private int getCount(String articleId, String type) {
        DataCount count = DataCountsDBManager.getInstance().getDataCount(articleId, type);
        // No stored row counts as 0.
        return count == null ? 0 : count.getCount();
    }

    /** 本地计数加 delta（如打开前先记一次点赞） */
    public void addCount(String id, String relationId, String type, int delta) {
        DataCountsDBManager db = DataCountsDBManager.getInstance();
        // Holding the manager's own lock stops another synchronized read or save from slipping
        // between this read and save. For example, two +1 calls on a count of 5 end at 7.
        synchronized (db) {
            DataCount count = db.getDataCount(id, type);
            // A missing row is created under the exact id and type before delta is added.
            if (count == null) {
                count = new DataCount();
                count.setArticleid(id);
                count.setType(type);
            }
            count.setCount(count.getCount() + delta);
            db.save(count);
        }
    }
}
