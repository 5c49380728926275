/*
 * Binds a charity row from the group's first item: picture, title, state text, a count, and a help
 * button whose look and action depend on status_help. Status 0 is rewritten to 1 on the item
 * itself, so later reads, including BaseTypeHelp2Template, see 1. Only status 1 gets a help
 * listener; statuses 2 and 3 replace the count with fixed text in a set colour.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.TopicHelpButtonListener;
import com.dorbetor.activity.widget.HelpButton;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;

/**
 * Charity item with a large picture: title, state text, helper count and the help button (open
 * items only; 2 "募集成功", 3 "募集反馈").
 */
public class BaseTypeHelp1Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeHelp1ViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeHelp1ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_help, null);
			holder = new AdapterUtils.BaseTypeHelp1ViewHolder();
			holder.mIv_image = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.mTv_title = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mTv_des = (TextView) convertView.findViewById(R.id.ui_desc);
			holder.mTv_donation = (TextView) convertView.findViewById(R.id.ui_count);
			holder.mIv_help = (HelpButton) convertView.findViewById(R.id.ui_help);
			holder.mIv_help_love = (ImageView) convertView.findViewById(R.id.ui_help_love);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeHelp1ViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.mTv_title, holder.mLine);
		GroupData data = TemplateUtils.first(newsGroup);
		// Without an item the row is only styled, and its earlier content stays in place.
		if (data == null) {
			return convertView;
		}
		TextView count = holder.mTv_donation;
		TemplateUtils.showImage(holder.mIv_image, data, isOnlyWifi, R.drawable.pic_default_list_common);
		holder.mTv_title.setText(data.getShort_title());
		holder.mTv_des.setText(data.getHelp_state());
		// A null likes count is shown as "0".
		count.setText(data.getLikes_count() == null ? "0" : data.getLikes_count());
		// This writes to the shared data object, not just the display.
		if (data.getStatus_help() == 0) {
			data.setStatus_help(1);
		}
		holder.mIv_help.setStatus(data.getStatus_help(), holder.mIv_help_love);
		// The listener is cleared first, so a recycled button from an open item does not stay
		// clickable for an item in another state.
		holder.mIv_help.setOnClickListener(null);
		if (data.getStatus_help() == 1) {
			holder.mIv_help.setOnClickListener(new TopicHelpButtonListener(context, data, count));
		} else if (data.getStatus_help() == 2) {
			count.setText(R.string.ui_help_done);
			StyleManager.getInstance().setTextRed(count);
		} else if (data.getStatus_help() == 3) {
			count.setText(R.string.ui_help_feedback);
			count.setTextColor(context.getResources().getColor(R.color.help_number_green));
		}
		convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		return convertView;
	}
}
