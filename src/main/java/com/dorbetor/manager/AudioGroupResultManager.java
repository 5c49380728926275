/*
 * Keeps a refresh flag and two lists of style-3 NewsGroup entries in one lazily created shared
 * instance. Each setter replaces its value outright, so callers must reset or append to a list
 * before handing it in.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.NewsGroup;

import java.util.ArrayList;

/**
 * 音频频道中样式3分组的内存数据：首页加载时重置，加载更多时追加
 */
public class AudioGroupResultManager {
    private static AudioGroupResultManager manager;
    private boolean refresh;
    /**
     * Holds the caller's own list, not a copy, so later changes the caller makes to it show here
     * too.
     */
    private ArrayList<NewsGroup> addGroupStyle3Data;
    private ArrayList<NewsGroup> totalGroupStyle3Data;

    public static AudioGroupResultManager getInstance() {
        if (manager == null) {
            manager = new AudioGroupResultManager();
        }
        return manager;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setAddGroupStyle3Data(ArrayList<NewsGroup> addGroupStyle3Data) {
        this.addGroupStyle3Data = addGroupStyle3Data;
    }

    public void setTotalGroupStyle3Data(ArrayList<NewsGroup> totalGroupStyle3Data) {
        this.totalGroupStyle3Data = totalGroupStyle3Data;
    }
}
