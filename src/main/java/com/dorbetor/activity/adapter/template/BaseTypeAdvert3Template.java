/*
 * Binds the first item of a news group to a large-picture advert row. It reuses the recycled view
 * only when its tag is this template's holder. The row is styled first, then given its title,
 * picture and tag. A tap records an advert click statistic and then opens the item.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.StatisticUtils;

/**
 * Large-picture advert row: title, 16:9 picture and tag; a click is logged before it opens.
 */
public class BaseTypeAdvert3Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeAdvert3ViewHolder holder;
		// A view from another template carries a different holder tag, so it is inflated anew
		// rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeAdvert3ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_advert3, null);
			holder = new AdapterUtils.BaseTypeAdvert3ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mImg = (MyImageView) convertView.findViewById(R.id.ui_img);
			holder.mTag = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeAdvert3ViewHolder) convertView.getTag();
		}
		// Styling runs before the null check, so even an empty group gets the row style.
		TemplateUtils.style(convertView, holder.mTitle, holder.mLine);
		final GroupData data = TemplateUtils.first(newsGroup);
		// With no first item, a recycled view keeps its earlier content and click listener.
		if (data != null) {
			holder.mTitle.setText(data.getShort_title());
			// The factors 1 and 0.5625 (9/16) size the picture box before the image is loaded into
			// it.
			ImageUtils.setViewSize(holder.mImg, 1, 0.5625f);
			TemplateUtils.showImage(holder.mImg, data, isOnlyWifi, R.drawable.pic_default_new);
			AdapterUtils.showTagView(data.getTags(), holder.mTag);
			convertView.setOnClickListener(new NewsListItemClickListener(context, data, new OnPreClickListener() {
				@Override
				public void onPreClick(View v) {
					// Logs the item id, the short title, the current time in milliseconds as text,
					// the action CLICK and template number "3".
					StatisticUtils.setAdvertDb("AD", data.getId(), data.getShort_title(), "" + System.currentTimeMillis(),
							"CLICK", "3");
				}
			}));
		}
		return convertView;
	}
}
