/*
 * Lists regions for selection. The first hotCitySize entries are hot cities and the rest follow in
 * initial-code order. Each bind works out from the position alone whether to show a section header
 * and a letter heading, so the results stay right on recycled rows. The hot-city count and the
 * data are set separately, so they must describe the same list. The day or night layout is chosen
 * only when a row is first inflated.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.usercenter.entry.Regions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择列表适配器
 */
public class UserSortAdapter extends BaseAdapter {
	private Context context; // 上下文对象
	private List<Regions> datas; // 数据集
	/**
	 * Number of leading hot-city rows. Zero means there is no hot section and position 0 heads the
	 * region list.
	 */
	private int hotCitySize;

	static class ViewHolder {
		TextView name, split, alpha;
		LinearLayout layout;
	}

	/**
	 * 构造函数
	 */
	public UserSortAdapter(Context context) {
		this.context = context;
		this.datas = new ArrayList<Regions>();
		hotCitySize = 0;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setHotCitySize(int hotCitySize) {
		this.hotCitySize = hotCitySize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The theme is read only on inflation, so recycled rows keep the layout they were built
		// with.
		if (convertView == null) {
			holder = new ViewHolder();
			if (StyleManager.getInstance().isNightMode()) {
				convertView = LayoutInflater.from(context).inflate(R.layout.user_info_item_night, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.user_info_item, null);
			}
			holder.name = (TextView) convertView.findViewById(R.id.info_text);
			holder.split = (TextView) convertView.findViewById(R.id.info_split);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.info_split_layout);
			holder.alpha = (TextView) convertView.findViewById(R.id.info_tai_first_alpha);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Regions region = datas.get(position);
		holder.name.setText(region.getRegionName());

		// Headers are set on every bind because rows are recycled. With hotCitySize 5, the hot
		// city header appears at position 0 and the region header at 5.
		if (position == 0) {
			holder.layout.setVisibility(View.VISIBLE);
			holder.split.setText(hotCitySize != 0 ? context.getString(R.string.ui_hot_city) : "地区列表");
		} else if (position == hotCitySize && hotCitySize != 0) {
			holder.layout.setVisibility(View.VISIBLE);
			holder.split.setText("地区列表");
		} else {
			holder.layout.setVisibility(View.GONE);
		}

		// 首字母与上一项不同时显示首字母分组标题
		if (position >= hotCitySize) {
			// Sorted rows need a non-empty initial code. For example, "beijing" gives "B".
			String currentAlpha = region.getInitialCode().substring(0, 1).toUpperCase();
			Regions preRegions = null;
			// The previous row counts only if it is also a sorted row. With hotCitySize 5,
			// position 5 has no previous row and so shows its letter.
			if ((position - 1) >= hotCitySize) {
				preRegions = datas.get(position - 1);
			}
			// With no previous sorted entry the empty string never matches, so the first sorted
			// row always shows its letter.
			String preAlpha = "";
			if (preRegions != null) {
				preAlpha = preRegions.getInitialCode().substring(0, 1).toUpperCase();
			}
			if (!preAlpha.equals(currentAlpha)) {

				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentAlpha);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
		} else {
			// Hot-city rows never show a letter heading.
			holder.alpha.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 设置适配器数据
	 * 
	 * @param datas
	 */
	public void setDatas(List<Regions> datas) {
		// No refresh is sent, and hotCitySize is not updated here, so set it to match the new
		// list.
		this.datas = datas;
	}

	/**
	 * 获取适配器数据
	 * 
	 * @return
	 */
	public List<Regions> getDatas() {
		return datas;
	}
}
