/*
 * Binds the first item of a news group to an ask topic row showing picture, title and description,
 * and uses its own nested holder type. A recycled row is reused only when its tag is that holder,
 * and a tap opens the item.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;

/**
 * Ask topic row: picture, title and description.
 */
public class BaseTypeAsk3Template {
	/**
	 * Caches the row's child views, so rebinding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		ImageView img;
		TextView title;
		TextView desc;
		View line;
	}

	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		ViewHolder holder;
		// A view tagged with any other holder type is inflated anew.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_ask3, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.title = (TextView) convertView.findViewById(R.id.ui_title);
			holder.desc = (TextView) convertView.findViewById(R.id.ui_desc);
			holder.line = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.title, holder.line);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			holder.title.setText(data.getShort_title());
			// The description is set even when it is null and is never hidden, unlike the ask
			// card.
			holder.desc.setText(data.getDescription());
			TemplateUtils.showImage(holder.img, data, isOnlyWifi, R.drawable.pic_default_list_common);
			convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		}
		return convertView;
	}
}
