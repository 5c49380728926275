/*
 * Keeps the user's subscribed institutions and the pending offline subscribe or cancel operations,
 * loading both from app files when the shared instance is first made. init and clear write at
 * once. setOffLineSubscription changes memory only, and Syn must then be called to write both
 * lists. Entries are matched by org id through one linear search, and the getters return new
 * lists.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.Subscription;
import com.dorbetor.utils.FileUtils;

import java.util.ArrayList;

/**
 * 本地的政务订阅：订阅的机构和未同步的离线操作（is_del "0" 订阅，"1" 取消），存在应用文件目录中
 */
public class SubscribeManager {
    private static SubscribeManager manager;
    private ArrayList<Subscription> subscriptionList;
    private ArrayList<Subscription> offLineList;
    /** 订阅的机构有新消息（红点） */
    private boolean hasMessage;

    private SubscribeManager() {
        subscriptionList = FileUtils.readAppList("subscription");
        offLineList = FileUtils.readAppList("subscription_offline");
    }

    public static synchronized SubscribeManager getInstance() {
        if (manager == null) {
            manager = new SubscribeManager();
        }
        return manager;
    }

    /** 是否已订阅该机构 */
    public synchronized boolean query(String orgId) {
        // An entry whose is_del is "1" counts as not subscribed even while it is in the list.
        int index = indexOf(orgId, subscriptionList);
        return index >= 0 && !"1".equals(subscriptionList.get(index).getIs_del());
    }

    public synchronized ArrayList<Subscription> getSubscriptionList() {
        return new ArrayList<Subscription>(subscriptionList);
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public synchronized ArrayList<Subscription> getOffLineSubscriptionList() {
        return new ArrayList<Subscription>(offLineList);
    }

    public boolean isIn(Subscription item, ArrayList<Subscription> list) {
        return item != null && indexOf(item.getOrg_id(), list) >= 0;
    }

    /** 用服务器同步回来的列表替换本地列表，离线操作已随同步请求发出 */
    public synchronized void init(ArrayList<Subscription> list) {
        // A null list changes nothing; otherwise the offline queue is emptied and both files are
        // rewritten.
        if (list == null) {
            return;
        }
        subscriptionList = list;
        offLineList = new ArrayList<Subscription>();
        Syn();
    }

    /** 同步失败的操作：先在本地生效，待下次同步（需调用 Syn 保存） */
    public synchronized void setOffLineSubscription(Subscription item) {
        // Keeps at most one queued operation per org id, the newest, placed at the end. E.g.
        // queuing a cancel (is_del "1") for org 7 drops any earlier operation for 7 and removes 7
        // from the local list, while a subscribe puts 7 at the front.
        int index = indexOf(item.getOrg_id(), offLineList);
        if (index >= 0) {
            offLineList.remove(index);
        }
        offLineList.add(item);
        index = indexOf(item.getOrg_id(), subscriptionList);
        if (index >= 0) {
            subscriptionList.remove(index);
        }
        if (!"1".equals(item.getIs_del())) {
            subscriptionList.add(0, item);
        }
    }

    /** 写入文件 */
    public synchronized boolean Syn() {
        // Writes the current lists and always returns true, whatever happened to the writes.
        FileUtils.serializeObject(FileUtils.getAppFilePath("subscription"), subscriptionList);
        FileUtils.serializeObject(FileUtils.getAppFilePath("subscription_offline"), offLineList);
        return true;
    }

    /** 注销时清空 */
    public synchronized void clear() {
        subscriptionList = new ArrayList<Subscription>();
        offLineList = new ArrayList<Subscription>();
        // Also drops the message flag before the empty lists are written.
        hasMessage = false;
        Syn();
    }

    private static int indexOf(String orgId, ArrayList<Subscription> list) {
        // Returns the first index whose org id equals orgId, or -1 when either argument is null or
        // nothing matches.
        if (list != null && orgId != null) {
            for (int i = 0; i < list.size(); i++) {
                if (orgId.equals(list.get(i).getOrg_id())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
