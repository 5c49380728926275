/*
 * Shows the short title of the group's first item in a single-title row, reusing only views this
 * template made. With no item the title is set to empty rather than left over from an earlier use.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;

/**
 * Section title row of a topic page.
 */
public class BaseTypeTopicTitleTemplate {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		if (convertView == null || convertView.getTag() != BaseTypeTopicTitleTemplate.class) {
			convertView = inflater.inflate(R.layout.ui_tpl_title, null);
			convertView.setTag(BaseTypeTopicTitleTemplate.class);
		}
		// The row keeps no holder, so the title view is looked up on every call.
		TextView title = (TextView) convertView.findViewById(R.id.ui_title);
		StyleManager.getInstance().setItemBackground(convertView);
		GroupData data = TemplateUtils.first(newsGroup);
		title.setText(data == null ? "" : data.getShort_title());
		return convertView;
	}
}
