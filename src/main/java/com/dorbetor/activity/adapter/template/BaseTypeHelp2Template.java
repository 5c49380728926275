package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.widget.HelpButton;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;

/**
 * Charity item like help_1, with its state ("募集中", "募集成功", "募集反馈") as a label.
 */
public class BaseTypeHelp2Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeHelp2ViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeHelp2ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_help, null);
			holder = new AdapterUtils.BaseTypeHelp2ViewHolder();
			holder.mIv_image = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.mTv_title = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mTv_des = (TextView) convertView.findViewById(R.id.ui_desc);
			holder.mTv_donation = (TextView) convertView.findViewById(R.id.ui_count);
			holder.mIv_help = (HelpButton) convertView.findViewById(R.id.ui_help);
			holder.mIv_help_love = (ImageView) convertView.findViewById(R.id.ui_help_love);
			holder.tv_status = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeHelp2ViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.mTv_title, holder.mLine);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			holder.tv_status.setVisibility(View.VISIBLE);
			BaseTypeHelp1Template.bindHelp(context, data, isOnlyWifi, holder.mIv_image, holder.mTv_title, holder.mTv_des,
					holder.mTv_donation, holder.mIv_help, holder.mIv_help_love, holder.tv_status);
			convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		}
		return convertView;
	}
}
