/*
 * Fills the head of a topic page from the group's first item: a cover loaded from the copyfrom
 * field, a title shown only when show_title equals "1", and a description hidden when empty. The
 * row keeps no holder, so its views are looked up on each call.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.utils.ImageUtils;

/**
 * Head of a topic page: cover picture (held in copyfrom), title when show_title is "1", and the
 * description.
 */
public class BaseTypeTopicFocusTemplate {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		if (convertView == null || convertView.getTag() != BaseTypeTopicFocusTemplate.class) {
			convertView = inflater.inflate(R.layout.ui_tpl_topic_focus, null);
			convertView.setTag(BaseTypeTopicFocusTemplate.class);
		}
		ImageView cover = (ImageView) convertView.findViewById(R.id.ui_img);
		TextView title = (TextView) convertView.findViewById(R.id.ui_title);
		TextView desc = (TextView) convertView.findViewById(R.id.ui_desc);
		StyleManager.getInstance().setItemBackground(convertView);
		StyleManager.getInstance().setItemDescriptionTextColor(desc);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			ImageUtils.setViewSize(cover, 1, 0.5625f);
			// The cover address comes from copyfrom, not from the image list the other templates
			// use.
			ImageUtils.loadBitmapOnlyWifi(data.getCopyfrom(), cover, isOnlyWifi, R.drawable.pic_default_new);
			title.setText(data.getShort_title());
			// The "1".equals form is null-safe: a null show_title hides the title.
			title.setVisibility("1".equals(data.getShow_title()) ? View.VISIBLE : View.GONE);
			desc.setText(data.getDescription());
			// A null or empty description hides the view.
			desc.setVisibility(TextUtils.isEmpty(data.getDescription()) ? View.GONE : View.VISIBLE);
		}
		return convertView;
	}
}
