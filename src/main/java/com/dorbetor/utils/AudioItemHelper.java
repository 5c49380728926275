/*
 * Tracks which list row holds the audio item and, on scroll, shows the separate SeekView only
 * while that row is scrolled off screen. bindAudioItem is called from row binding, and
 * onListViewScroll from the list's scroll listener.
 */
package com.dorbetor.utils;

import android.view.View;
import android.widget.ListView;

import com.dorbetor.activity.widget.SeekView;

/**
 * 音频有关修改
 * 需要在list多设置一个头
 */
public class AudioItemHelper {

    private View mAudioItem;
    /**
     * 在listView中的位置
     */
    private int positionInListView = -1;

    /**
     * A repeat bind for the same position keeps the first view.
     */
    public void bindAudioItem(View itemView,int position){
        if(positionInListView!=position) {
            positionInListView = position;
            mAudioItem = itemView;
        }
    }

    /**
     * 在listView 中 设置 setOnScrollListener 传递过来的
     * @param listView
     * @param seekView
     */
    public void onListViewScroll(ListView listView,SeekView seekView){

        // Visible positions include header rows, so the header count is subtracted to compare with
        // adapter positions. For example, with 1 header and visible positions 3 to 8, rows 2 to 7
        // are on screen: bound row 0 shows the SeekView, row 4 hides it, and -1 (unbound) hides
        // it.
        if(positionInListView>=0&&(positionInListView < listView.getFirstVisiblePosition()- listView.getHeaderViewsCount()
                || positionInListView > listView.getLastVisiblePosition()- listView.getHeaderViewsCount())){
            seekView.setVisibility(View.VISIBLE);
        }else if(positionInListView>=0&&positionInListView >= listView.getFirstVisiblePosition()- listView.getHeaderViewsCount()
                && positionInListView <= listView.getLastVisiblePosition()- listView.getHeaderViewsCount()){
            seekView.setVisibility(View.GONE);
        }else{
            seekView.setVisibility(View.GONE);
        }
    }
}
