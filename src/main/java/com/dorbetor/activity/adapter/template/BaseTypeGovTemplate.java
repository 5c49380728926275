/*
 * Fills a government-institution news row from the group's first item. A holder of looked-up views
 * is cached in the view tag, and the shared style helper colours the background, title and
 * divider. The item supplies the title, an optional picture, tags, a source name and a subscribed
 * mark, and a tap opens it through the news click listener.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.SubscribeManager;

/**
 * Government-institution news: title, picture, tag, source and a mark when the institution is
 * subscribed.
 */
public class BaseTypeGovTemplate {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeGovViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeGovViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_gov, null);
			holder = new AdapterUtils.BaseTypeGovViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mImg = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.mTag = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mGovsub = (TextView) convertView.findViewById(R.id.ui_subscribed);
			holder.mSource = (TextView) convertView.findViewById(R.id.ui_name);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeGovViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.mTitle, holder.mLine);
		StyleManager.getInstance().setItemDateTextColor(holder.mSource);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			holder.mTitle.setText(data.getShort_title());
			TemplateUtils.showImage(holder.mImg, data, isOnlyWifi, R.drawable.pic_default_list_common);
			AdapterUtils.showTagView(data.getTags(), holder.mTag);
			// The source falls back to the authors when copyfrom is null or empty; for example,
			// copyfrom "" with authors "X" shows "X".
			holder.mSource.setText(TextUtils.isEmpty(data.getCopyfrom()) ? data.getAuthors() : data.getCopyfrom());
			// The mark follows the subscription manager's answer for the item's category id, so it
			// can change between binds even when the item data does not.
			holder.mGovsub.setVisibility(SubscribeManager.getInstance().query(data.getCategory_id()) ? View.VISIBLE
					: View.GONE);
			convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		}
		return convertView;
	}
}
