/*
 * Holds a live-notice page as a layouts list and a groupDatas list. Layouts can only be set here,
 * never read; groupDatas is the part other code reads back, and it may be null until set.
 */
package com.dorbetor.entry.result;

import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.LiveNoticeLayouts;
import java.io.Serializable;
import java.util.ArrayList;

/** Live-notice page: section title rows followed by their items. */
public class LiveNoticeObject implements Serializable {
    private ArrayList<LiveNoticeLayouts> layouts;
    private ArrayList<GroupData> groupDatas;

    public void setLayouts(ArrayList<LiveNoticeLayouts> layouts) {
        this.layouts = layouts;
    }

    public ArrayList<GroupData> getGroupDatas() {
        return groupDatas;
    }

    public void setGroupDatas(ArrayList<GroupData> groupDatas) {
        this.groupDatas = groupDatas;
    }
}
