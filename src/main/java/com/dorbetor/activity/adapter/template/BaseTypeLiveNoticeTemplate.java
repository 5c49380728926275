/*
 * Binds the entry row that summarizes the live booking schedule, showing the first GroupData's
 * short title and its live count. A recycled row is reused only when its tag holds this template's
 * holder. A click opens LiveNoticeActivity for the given category.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.LiveNoticeActivity;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.List;

/**
 * 直播预约日程item
 */
public class BaseTypeLiveNoticeTemplate {

    public static View getView(View convertView, NewsGroup newsGroup,
                               LayoutInflater inflater, boolean isOnlyWifi, final Context context, final String categoryid) {
        AdapterUtils.BaseTypeLiveNoticeHolder holder;
        if (convertView == null) {
            holder = new AdapterUtils.BaseTypeLiveNoticeHolder();
            convertView = inflater.inflate(
                    R.layout.template_live_notice, null);
            initView(holder, convertView);
        } else {
            Object obj = convertView.getTag();
            if (obj instanceof AdapterUtils.BaseTypeLiveNoticeHolder) {
                holder = (AdapterUtils.BaseTypeLiveNoticeHolder) obj;
            } else {
                holder = new AdapterUtils.BaseTypeLiveNoticeHolder();
                convertView = inflater.inflate(
                        R.layout.template_live_notice, null);
                initView(holder, convertView);
            }
        }
        // A null group or an empty group_data leaves the row's texts and click listener as they
        // were.
        if (newsGroup != null) {
            List<GroupData> groupDatas = newsGroup.getGroup_data();
            if (CheckUtils.isNoEmptyList(groupDatas)) {
                GroupData groupData = groupDatas.get(0);
                String title = groupData.getShort_title();
                int sum_live = groupData.getSumlive();

                holder.mTitle.setText(title);
                // The count is shown with the 场 suffix; for example, a sumlive of 5 gives "5场".
                holder.mSumLive.setText(sum_live + "场");

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LiveNoticeActivity.class);
                        // The same categoryid value is passed under both the "categoryid" and the
                        // "articleid" extras.
                        intent.putExtra("categoryid", categoryid);
                        intent.putExtra("articleid", categoryid);
                        context.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }


    private static void initView(AdapterUtils.BaseTypeLiveNoticeHolder holder, View convertView) {
        holder.mTitle = (TextView) convertView.findViewById(R.id.live_notice_first);
        holder.mSumLive = (TextView) convertView.findViewById(R.id.live_notice_sum);
        convertView.setTag(holder);
    }
}
