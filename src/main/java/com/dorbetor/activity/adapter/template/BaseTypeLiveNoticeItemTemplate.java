/*
 * Binds one schedule row for a booked live broadcast, showing its start time text, its title and a
 * reminder button. getView reuses a recycled row only when its tag holds this template's holder.
 * The start_date, in epoch seconds, is split into year, month, day, hour and minute for the
 * ReminderButton. The button's pre-click sends a local broadcast carrying the live id. A click on
 * the row itself goes to NewsListItemClickListener with an empty pre-click hook.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.widget.ReminderButton;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 直播预约时间日程item
 */
public class BaseTypeLiveNoticeItemTemplate {

    public static View getView(View convertView, GroupData groupData,
                               LayoutInflater inflater, boolean isOnlyWifi, final Context context) {
        final AdapterUtils.BaseTypeLiveNoticeItemHolder holder;
        if (convertView == null) {
            holder = new AdapterUtils.BaseTypeLiveNoticeItemHolder();
            convertView = inflater.inflate(
                    R.layout.template_live_notice_item, null);
            initView(holder, convertView);
        } else {
            Object obj = convertView.getTag();
            if (obj instanceof AdapterUtils.BaseTypeLiveNoticeItemHolder) {
                holder = (AdapterUtils.BaseTypeLiveNoticeItemHolder) obj;
            } else {
                holder = new AdapterUtils.BaseTypeLiveNoticeItemHolder();
                convertView = inflater.inflate(
                        R.layout.template_live_notice_item, null);
                initView(holder, convertView);
            }
        }
        // With a null groupData the row is returned as inflated or recycled, with no text or
        // listeners changed.
        if (groupData != null) {
            String liveId = groupData.getId();
            String shortTitle = groupData.getShort_title();
            String start_time = groupData.getStart_date();
            String short_time = groupData.getShort_time();
            // These stay 0 if parsing fails, so setTime then receives all zeros.
            int mYear = 0, mMonth = 0, mDay = 0;
            int mHour = 0, mMinute = 0;
            try {
                // start_date is read as seconds and multiplied by 1000 to get milliseconds; for
                // example, "90" gives 90000. Formatting uses the device's default time zone. The
                // dash-separated pattern yields five fields that parse back to numbers, and MM is
                // 1-based, so mMonth runs from 1 to 12.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault());
                long time = Long.valueOf(start_time) * 1000;
                String timeStr = formatter.format(new Date(time));
                String[] times = timeStr.split("-");
                mYear = Integer.valueOf(times[0]);
                mMonth = Integer.valueOf(times[1]);
                mDay = Integer.valueOf(times[2]);
                mHour = Integer.valueOf(times[3]);
                mMinute = Integer.valueOf(times[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The displayed time comes from short_time, not from the parsed start_date.
            holder.mLiveStartTime.setText(short_time);
            holder.mLiveNoticeTitle.setText(shortTitle);
            // The live id goes into both the button's tag and its reminder message, which takes an
            // empty second argument.
            holder.mLiveReminderButton.setTag(liveId);
            holder.mLiveReminderButton.setTime(mYear, mMonth, mDay, mHour, mMinute);
            holder.mLiveReminderButton.setReminderMessage(liveId, "", shortTitle);
            holder.mLiveReminderButton.setOnPreClickListener(new OnPreClickListener() {
                @Override
                public void onPreClick(View v) {
                    //发送一个带参的广播
                    Intent intent = new Intent();
                    // The broadcast goes through LocalBroadcastManager. Only receivers registered
                    // in this app process for this action get the LIVEID extra.
                    intent.setAction("com.dorbetor.reminderbutton");
                    intent.putExtra("LIVEID", liveId);
                    LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
                }
            });

            convertView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {

                @Override
                public void onPreClick(View v) {

                }
            }));
        }
        return convertView;
    }


    private static void initView(AdapterUtils.BaseTypeLiveNoticeItemHolder holder, View convertView) {
        holder.mLiveStartTime = (TextView) convertView.findViewById(R.id.live_start_time);
        holder.mLiveNoticeTitle = (TextView) convertView.findViewById(R.id.live_notice_title);
        holder.mLiveReminderButton = (ReminderButton) convertView.findViewById(R.id.live_notice_reminder_button);
        convertView.setTag(holder);
    }

}
