/*
 * Binds the first item of a news group to a card row: title, a picture box sized with factors 1
 * and 0.5, a tag, and a description hidden when null. A recycled row is reused only when its tag
 * is the card holder. No Wi-Fi flag is passed in, so the app-wide flag decides how the picture
 * loads.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.utils.ImageUtils;

/**
 * Card block: title, wide picture, hot tag and description.
 */
public class BaseTypeCardTemplate {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, Context context) {
		AdapterUtils.BaseTypeCardViewHolder holder;
		// A view from another template is inflated anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeCardViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_card, null);
			holder = new AdapterUtils.BaseTypeCardViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.ui_title);
			holder.img = (MyImageView) convertView.findViewById(R.id.ui_img);
			holder.hotTag = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.left = (TextView) convertView.findViewById(R.id.ui_desc);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeCardViewHolder) convertView.getTag();
		}
		// Styling comes before the null check, so an empty group still gets it.
		TemplateUtils.style(convertView, holder.title, holder.mLine);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			holder.title.setText(data.getShort_title());
			ImageUtils.setViewSize(holder.img, 1, 0.5f);
			TemplateUtils.showImage(holder.img, data, App.isOnlyWifiForList, R.drawable.pic_default_new);
			AdapterUtils.showTagView(data.getTags(), holder.hotTag);
			holder.left.setText(data.getDescription());
			// Only a null description hides it; an empty string leaves a blank line.
			holder.left.setVisibility(data.getDescription() == null ? View.GONE : View.VISIBLE);
			// A tap anywhere on the card opens the item.
			convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		}
		return convertView;
	}
}
