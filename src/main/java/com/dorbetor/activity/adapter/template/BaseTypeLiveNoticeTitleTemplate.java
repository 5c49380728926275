/*
 * Binds a heading row in the live booking schedule that shows a GroupData's short title. A
 * recycled row is reused only when its tag holds this template's title holder; otherwise a new
 * layout is inflated.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.GroupData;

/**
 * 直播预约时间item标题
 */
public class BaseTypeLiveNoticeTitleTemplate {

    public static View getView(View convertView, GroupData groupData,
                               LayoutInflater inflater, boolean isOnlyWifi, final Context context) {
        final AdapterUtils.BaseTypeLiveNoticeTitleTimeHolder holder;
        if (convertView == null) {
            holder = new AdapterUtils.BaseTypeLiveNoticeTitleTimeHolder();
            convertView = inflater.inflate(
                    R.layout.template_live_notice_title, null);
            initView(holder, convertView);
        } else {
            Object obj = convertView.getTag();
            if (obj instanceof AdapterUtils.BaseTypeLiveNoticeTitleTimeHolder) {
                holder = (AdapterUtils.BaseTypeLiveNoticeTitleTimeHolder) obj;
            } else {
                holder = new AdapterUtils.BaseTypeLiveNoticeTitleTimeHolder();
                convertView = inflater.inflate(
                        R.layout.template_live_notice_title, null);
                initView(holder, convertView);
            }
        }
        // With a null groupData the text is not touched, so a recycled row still shows its earlier
        // heading.
        if (groupData != null) {
            String titleTime = groupData.getShort_title();
            holder.mLiveNoticeTitleTime.setText(titleTime);
        }
        return convertView;
    }

    /**
     * Storing the holder as the tag lets getView skip findViewById when it reuses the row.
     */
    private static void initView(AdapterUtils.BaseTypeLiveNoticeTitleTimeHolder holder, View convertView) {
        holder.mLiveNoticeTitleTime = (TextView) convertView.findViewById(R.id.title_time);
        convertView.setTag(holder);
    }

}
