/*
 * Binds the first item of a news group to a question-and-answer card. A recycled row is reused
 * only when it already holds this template's holder. The card shows title, description, authors,
 * picture, tag and like count, hands the item to the share button, and opens the item on tap. It
 * is styled before any data is bound, so an empty group still gets the style.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;

/**
 * Question-and-answer card: question, answer summary, answering body, tag, likes and share.
 */
public class BaseTypeAsk1Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeAsk1ViewHolder holder;
		// A view tagged with another template's holder is inflated anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeAsk1ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_ask1, null);
			holder = new AdapterUtils.BaseTypeAsk1ViewHolder();
			holder.mTv_title = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mTv_subTitle1 = (TextView) convertView.findViewById(R.id.ui_desc);
			holder.mIv_left_icons = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.mTv_name = (TextView) convertView.findViewById(R.id.ui_name);
			holder.mTv_tag = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mTv_like_num = (TextView) convertView.findViewById(R.id.ui_count);
			holder.mIv_share = (ShareButton) convertView.findViewById(R.id.ui_share);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeAsk1ViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.mTv_title, holder.mLine);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			holder.mTv_title.setText(data.getShort_title());
			holder.mTv_subTitle1.setText(data.getDescription());
			// Only a null description hides the line; an empty string leaves it visible but blank.
			holder.mTv_subTitle1.setVisibility(data.getDescription() == null ? View.GONE : View.VISIBLE);
			holder.mTv_name.setText(data.getAuthors());
			// icon_gov_default is passed as the fallback picture, and the Wi-Fi-only flag comes
			// from the caller.
			TemplateUtils.showImage(holder.mIv_left_icons, data, isOnlyWifi, R.drawable.icon_gov_default);
			AdapterUtils.showTagView(data.getTags(), holder.mTv_tag);
			// The like count is shown through the shared like-view helper.
			AdapterUtils.showLikeView(data.getLikes_count(), holder.mTv_like_num);
			// The share button is rebound on every bind, so a recycled card shares the item it now
			// shows.
			holder.mIv_share.setData(data);
			convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		}
		return convertView;
	}
}
