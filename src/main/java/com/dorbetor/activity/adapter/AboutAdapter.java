/*
 * Shows a NewsGroup's group data as cells. setGroup replaces the rows, and getView binds the
 * title, first picture and click handler of each cell.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;

/**
 * Grid cells (picture and title) of a special-topic group; a cell opens its item.
 */
public class AboutAdapter extends ListBaseAdapter<GroupData> {

	public AboutAdapter(Context context) {
		super(context);
	}

	public void setGroup(NewsGroup group) {
		// A null group shows no cells; setList does not notify, so the caller must still call
		// notifyDataSetChanged.
		setList(group == null ? null : group.getGroup_data());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_item_about, parent, false);
		}
		GroupData data = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.ui_about_title);
		title.setText(data.getShort_title());
		StyleManager.getInstance().setItemTitleTextColor(title);
		// Uses the first picture, or an empty URL when the item has none, with the list-wide
		// wifi-only setting.
		ImageUtils.loadBitmapOnlyWifi(CheckUtils.isNoEmptyList(data.getImage()) ? data.getImage().get(0) : "",
				(ImageView) convertView.findViewById(R.id.ui_about_img), App.isOnlyWifiForList,
				R.drawable.pic_default_list_common);
		// A new listener is set on every bind, so a recycled cell opens the item now at its
		// position.
		convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		return convertView;
	}
}
