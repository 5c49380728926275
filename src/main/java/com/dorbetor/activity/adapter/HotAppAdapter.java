/*
 * Lists HotApp rows with icon and name; a tap hands the app's URL to a view intent.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.base.App;
import com.dorbetor.entry.HotApp;
import com.dorbetor.utils.ImageUtils;

import java.util.List;

/**
 * Icon and name of each recommended app; a tap opens the app's link.
 */
public class HotAppAdapter extends ListBaseAdapter<HotApp> {

	public HotAppAdapter(Context context) {
		super(context);
	}

	/**
	 * Does not notify the list; call notifyDataSetChanged afterwards.
	 */
	public void setHotApps(List<HotApp> hotApps) {
		setList(hotApps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_item_hot_app, parent, false);
		}
		final HotApp app = list.get(position);
		((TextView) convertView.findViewById(R.id.ui_hot_app_name)).setText(app.getName());
		// Icons follow the list-wide wifi-only image setting, with the common list picture as the
		// default.
		ImageUtils.loadBitmapOnlyWifi(app.getIcon(), (ImageView) convertView.findViewById(R.id.ui_hot_app_icon),
				App.isOnlyWifiForList, R.drawable.pic_default_list_common);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty links are ignored, and resolveActivity checks that some app can open the
				// link, since startActivity would otherwise throw ActivityNotFoundException.
				if (!TextUtils.isEmpty(app.getUrl())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
					if (intent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}
}
