/*
 * Fills a breaking-news row from the first item of a news group. Text views are looked up once and
 * kept in a holder stored as the view's tag; colours, title, date and the tap handler are then set
 * on every call.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;

/**
 * Breaking-news row: label, title and date.
 */
public class BaseTypeFlashesTemplate {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeFlashesViewHolder holder;
		// A recycled view whose tag is another holder type comes from a different template, so it
		// is replaced rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeFlashesViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_flashes, null);
			holder = new AdapterUtils.BaseTypeFlashesViewHolder();
			holder.mBreakingTv = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mTitle = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mData = (TextView) convertView.findViewById(R.id.ui_date);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeFlashesViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.mTitle, null);
		StyleManager.getInstance().setItemDateTextColor(holder.mData);
		GroupData data = TemplateUtils.first(newsGroup);
		// With no item, the row keeps whatever title, date and click listener it had from its
		// earlier use.
		if (data != null) {
			holder.mTitle.setText(data.getShort_title());
			AdapterUtils.showDateView(data.getNews_datetime(), holder.mData);
			convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		}
		return convertView;
	}
}
