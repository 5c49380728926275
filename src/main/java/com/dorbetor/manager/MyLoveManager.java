/*
 * Caches the love-page quantity and the recommended GroupData list in one shared instance. Both
 * are null before init and initRecom and again after clear, so callers of the getters must handle
 * null.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.LoveQuantity;

import java.util.List;

/**
 * 我的爱心首页数据与推荐的互助内容（内存缓存）
 */
public class MyLoveManager {
    private static MyLoveManager manager;
    private LoveQuantity loveQuantity;
    private List<GroupData> recommend;

    public static MyLoveManager getInstance() {
        if (manager == null) {
            manager = new MyLoveManager();
        }
        return manager;
    }

    public void init(LoveQuantity loveQuantity) {
        this.loveQuantity = loveQuantity;
    }

    public void initRecom(List<GroupData> recommend) {
        // Stores the list itself, null included; no copy is made.
        this.recommend = recommend;
    }

    public LoveQuantity getLoveQuantity() {
        return loveQuantity;
    }

    public List<GroupData> getRecommend() {
        return recommend;
    }

    public void clear() {
        loveQuantity = null;
        recommend = null;
    }
}
