/*
 * Filters ads out of news group lists in place, through one lazily created instance.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 列表中的广告
 */
public class ADManager {
    /** 首页频道（"36"）的广告展示是否还要在退出时统计 */
    public static boolean IsStatisticFirstChannel = true;
    private static ADManager manager;

    public static ADManager getInstance() {
        if (manager == null) {
            manager = new ADManager();
        }
        return manager;
    }

    /**
     * 就地删除无效广告：没有图片也没有链接的广告项，以及因此变空的分组
     */
    public void deleNewsGroupsInvalidAd(List<NewsGroup> groups) {
        if (groups == null) {
            return;
        }
        for (Iterator<NewsGroup> it = groups.iterator(); it.hasNext(); ) {
            NewsGroup group = it.next();
            List<GroupData> items = group == null ? null : group.getGroup_data();
            if (items == null) {
                continue;
            }
            boolean removed = false;
            for (Iterator<GroupData> itItem = items.iterator(); itItem.hasNext(); ) {
                GroupData item = itItem.next();
                // An ad is dropped only when its image list is empty and it has no link; items
                // that are not ads are never touched.
                if (isAdvert(item) && CheckUtils.isEmptyList(item.getImage()) && CheckUtils.isEmptyStr(item.getNews_link())) {
                    itItem.remove();
                    removed = true;
                }
            }
            // A group is removed only if this pass emptied it: a group holding two such ads is
            // removed, while a group that arrived already empty stays.
            if (removed && items.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Example: type "advert" and a view_type such as "advert_banner" both count as ads; a null
     * item never does.
     */
    private boolean isAdvert(GroupData item) {
        return item != null && ("advert".equals(item.getType())
                || (item.getView_type() != null && item.getView_type().startsWith("advert")));
    }
}
