/*
 * Keeps the user's favourites and the pending offline favourite operations in memory, loading both
 * from app files when the shared instance is first made. Every change to the favourites rewrites
 * the whole "collect" file, and saving offline operations rewrites "collect_offline", so memory
 * and disk stay in step. Entries are matched by news id through one linear search. The getters
 * return new lists, so callers can reorder or trim them without touching the stored ones.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.CollectionItem;
import com.dorbetor.utils.FileUtils;

import java.util.ArrayList;

/**
 * 本地收藏：收藏列表和未同步的离线操作，都存在应用文件目录中（清除缓存不删除）
 */
public class CollectManager {
    private static CollectManager manager;
    private ArrayList<CollectionItem> collectionList;
    private ArrayList<CollectionItem> offLineList;

    private CollectManager() {
        collectionList = FileUtils.readAppList("collect");
        offLineList = getSyn();
    }

    public static synchronized CollectManager getInstance() {
        if (manager == null) {
            manager = new CollectManager();
        }
        return manager;
    }

    /** newsId 是否已收藏 */
    public synchronized boolean query(String newsId) {
        // A null id always reports not collected.
        return newsId != null && indexOf(newsId, collectionList) >= 0;
    }

    public synchronized ArrayList<CollectionItem> getCollectionList() {
        return new ArrayList<CollectionItem>(collectionList);
    }

    /** 收藏（同一条新闻只保留一份，最新的在前） */
    public synchronized void add(CollectionItem item) {
        // Any earlier entry with the same news id is dropped before the new item goes to the
        // front; e.g. with [A, B, C], adding a newer B gives [B, A, C].
        int index = indexOf(item.getNews_id(), collectionList);
        if (index >= 0) {
            collectionList.remove(index);
        }
        collectionList.add(0, item);
        FileUtils.serializeObject(FileUtils.getAppFilePath("collect"), collectionList);
    }

    public synchronized void remove(CollectionItem item) {
        // The file is rewritten only when an entry with the item's news id was found and removed.
        int index = indexOf(item.getNews_id(), collectionList);
        if (index >= 0) {
            collectionList.remove(index);
            FileUtils.serializeObject(FileUtils.getAppFilePath("collect"), collectionList);
        }
    }

    /** 用服务器同步回来的列表替换本地列表 */
    public synchronized void init(ArrayList<CollectionItem> list) {
        // A null list is ignored, so a failed sync leaves the local favourites and their file as
        // they were.
        if (list != null) {
            collectionList = list;
            FileUtils.serializeObject(FileUtils.getAppFilePath("collect"), collectionList);
        }
    }

    /** 等待下次联网同步的离线操作 */
    public synchronized ArrayList<CollectionItem> getOffineCollectionList() {
        return new ArrayList<CollectionItem>(offLineList);
    }

    /** 从文件读取离线操作 */
    public ArrayList<CollectionItem> getSyn() {
        // Not synchronized, and it reads straight from the file without touching offLineList; the
        // constructor uses it to fill that list.
        return FileUtils.readAppList("collect_offline");
    }

    /** 保存离线操作（替换原有的） */
    public synchronized void saveInOffLine(ArrayList<CollectionItem> list) {
        // A null list is stored and written as an empty list, which clear relies on.
        offLineList = list == null ? new ArrayList<CollectionItem>() : list;
        FileUtils.serializeObject(FileUtils.getAppFilePath("collect_offline"), offLineList);
    }

    public boolean isIn(CollectionItem item, ArrayList<CollectionItem> list) {
        // Checks whichever list is passed, by news id only; a null item or list gives false.
        return item != null && indexOf(item.getNews_id(), list) >= 0;
    }

    /** 注销时清空 */
    public synchronized void clear() {
        collectionList = new ArrayList<CollectionItem>();
        FileUtils.serializeObject(FileUtils.getAppFilePath("collect"), collectionList);
        // Also empties the offline operations, so nothing queued for sync survives.
        saveInOffLine(null);
    }

    private static int indexOf(String newsId, ArrayList<CollectionItem> list) {
        // Returns the first position whose news id equals newsId, or -1 when the id or list is
        // null or no entry matches.
        if (list != null && newsId != null) {
            for (int i = 0; i < list.size(); i++) {
                if (newsId.equals(list.get(i).getNews_id())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
