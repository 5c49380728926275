/*
 * Binds the first item of a news group to a banner advert row. The clickable advert layout is
 * sized with factors 1 and 0.25, and a tap logs a click with template number "4" before the item
 * opens. A shared handler on the main looper, also kept here, refreshes a list fragment's adapter
 * on request. Unlike the sibling templates, this one applies no row styling.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.StatisticUtils;

/**
 * Banner advert row. hander redraws a list (message 101 with its fragment) after an advert above
 * it has collapsed.
 */
public class BaseTypeAdvert4Template {

	/**
	 * The handler is created on the main looper, so notifyDataSetChanged runs on the UI thread
	 * whatever thread posts the message.
	 */
	static Handler hander = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other code or object are ignored, and a fragment without an
			// adapter is skipped.
			if (msg.what == 101 && msg.obj instanceof BaseListFragment) {
				BaseAdapter adapter = ((BaseListFragment) msg.obj).getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeAdvert4ViewHolder holder;
		// A view tagged with another template's holder is inflated anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeAdvert4ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_advert4, null);
			holder = new AdapterUtils.BaseTypeAdvert4ViewHolder();
			holder.mAdvert = (RelativeLayout) convertView.findViewById(R.id.ui_advert);
			holder.mImg = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.mTag = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeAdvert4ViewHolder) convertView.getTag();
		}
		final GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			// The size factors apply to the whole advert layout, not only to the picture.
			ImageUtils.setViewSize(holder.mAdvert, 1, 0.25f);
			TemplateUtils.showImage(holder.mImg, data, isOnlyWifi, R.drawable.pic_default_new);
			AdapterUtils.showTagView(data.getTags(), holder.mTag);
			// The listener goes on the advert layout rather than on the row view, and is replaced
			// on every bind with the current item.
			holder.mAdvert.setOnClickListener(new NewsListItemClickListener(context, data, new OnPreClickListener() {
				@Override
				public void onPreClick(View v) {
					// Logs the item id, the short title, the current time in milliseconds as text,
					// the action CLICK and template number "4".
					StatisticUtils.setAdvertDb("AD", data.getId(), data.getShort_title(), "" + System.currentTimeMillis(),
							"CLICK", "4");
				}
			}));
		}
		return convertView;
	}
}
