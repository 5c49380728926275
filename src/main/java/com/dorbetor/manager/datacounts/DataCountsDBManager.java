/*
 * Stores per-article counters in LitePal, one row per article id and counter type, and finds them
 * by exact id or by an id with an underscore suffix. Every method locks the single instance, so
 * DataCountsUtils can hold the same lock to make a read, add and save step atomic.
 */
package com.dorbetor.manager.datacounts;

import com.dorbetor.entry.DataCount;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 文章计数（点赞、评论、参与、直播状态）存在 LitePal 数据库中，每篇文章每种计数一行
 */
public class DataCountsDBManager {
    private static DataCountsDBManager manager;

    public static DataCountsDBManager getInstance() {
        if (manager == null) {
            manager = new DataCountsDBManager();
        }
        return manager;
    }

    /** 服务器返回的计数，按文章id和类型覆盖原有的 */
    public synchronized void saveDataCountsToDB(List<DataCount> list) {
        if (list == null) {
            return;
        }
        try {
            for (DataCount count : list) {
                // Entries without an article id or a type are skipped.
                String id = count == null ? null : count.getArticleid();
                if (id != null && count.getType() != null) {
                    // 也替换本地按文章id本身记下的同一计数
                    for (DataCount old : DataSupport.where("type = ?", count.getType()).find(DataCount.class)) {
                        // An incoming id of 123_2 removes stored rows for 123 and for 123_2 of the
                        // same type, but not rows for 1234.
                        if (id.equals(old.getArticleid()) || id.startsWith(old.getArticleid() + "_")) {
                            DataSupport.deleteAll(DataCount.class, "articleid = ? and type = ?", old.getArticleid(), count.getType());
                        }
                    }
                    // An exception anywhere ends the batch silently, so later entries in the list
                    // are not saved.
                    count.save();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 文章的某种计数；存的id可以是文章id本身或"文章id_类型"。没有时返回null
     */
    public synchronized DataCount getDataCount(String articleId, String type) {
        if (articleId == null) {
            return null;
        }
        try {
            List<DataCount> list = DataSupport.where("type = ?", type).find(DataCount.class);
            for (DataCount count : list) {
                String id = count.getArticleid();
                // Looking up 123 matches a stored 123 or 123_live but not 1234; the first matching
                // row of that type wins.
                if (articleId.equals(id) || (id != null && id.startsWith(articleId + "_"))) {
                    return count;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public synchronized void save(DataCount count) {
        try {
            count.save();
        } catch (Exception e) {
        }
    }
}
