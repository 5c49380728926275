/*
 * Binds the first item of a news group to a row for a question put to a government body. It shows
 * the body's picture and name, the date, the question, the comment count and the reply state. A
 * recycled row is reused only when its tag is this template's holder. The row is styled before
 * binding, and a tap opens the item.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.utils.ImageUtils;

/**
 * A question put to a government body: the body's picture and name, date, question, comment
 * count and reply state (the item's tag).
 */
public class BaseTypeAsk2Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, Context context) {
		AdapterUtils.BaseTypeAsk2ViewHolder holder;
		// A view from another template is inflated anew rather than cast to the wrong holder.
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeAsk2ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_ask2, null);
			holder = new AdapterUtils.BaseTypeAsk2ViewHolder();
			holder.mHeadPic = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.mGovName = (TextView) convertView.findViewById(R.id.ui_name);
			holder.mDate = (TextView) convertView.findViewById(R.id.ui_date);
			holder.mTitle = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mCommCount = (TextView) convertView.findViewById(R.id.ui_count);
			holder.mReplay = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.ask_item_line = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeAsk2ViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.mTitle, holder.ask_item_line);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			// Unlike most templates, this one takes no Wi-Fi flag parameter and reads the app-wide
			// flag instead. A null or empty picture list passes an empty URL with icon_gov_default
			// as the fallback.
			ImageUtils.loadBitmapOnlyWifi(data.getImage() == null || data.getImage().isEmpty() ? "" : data.getImage().get(0),
					holder.mHeadPic, App.isOnlyWifiForList, R.drawable.icon_gov_default);
			holder.mGovName.setText(data.getAuthors());
			// Date formatting is left to the shared date helper.
			AdapterUtils.showDateView(data.getNews_datetime(), holder.mDate);
			holder.mTitle.setText(data.getShort_title());
			// The comment count is shown through the like-count helper.
			AdapterUtils.showLikeView(data.getComment_count(), holder.mCommCount);
			// The reply state comes from the item's tags.
			AdapterUtils.showTagView(data.getTags(), holder.mReplay);
			convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		}
		return convertView;
	}
}
