package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells (picture and title) of a special-topic group; a cell opens its item.
 */
public class AboutAdapter extends BaseAdapter {
	private Context context;
	private List<GroupData> items = new ArrayList<GroupData>();

	public AboutAdapter(Context context) {
		this.context = context;
	}

	public void setGroup(NewsGroup group) {
		items = group == null || group.getGroup_data() == null ? new ArrayList<GroupData>() : group.getGroup_data();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_item_about, parent, false);
		}
		GroupData data = items.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.ui_about_title);
		title.setText(data.getShort_title());
		StyleManager.getInstance().setItemTitleTextColor(title);
		ImageUtils.loadBitmapOnlyWifi(CheckUtils.isNoEmptyList(data.getImage()) ? data.getImage().get(0) : "",
				(ImageView) convertView.findViewById(R.id.ui_about_img), App.isOnlyWifiForList,
				R.drawable.pic_default_list_common);
		convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		return convertView;
	}
}
