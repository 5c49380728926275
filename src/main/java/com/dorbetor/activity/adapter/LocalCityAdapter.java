/*
 * Builds a city list in which every row carries an optional header of its own. The first
 * hot_city_size rows share one hot-city header, shown on row 0. Each later row shows the
 * upper-cased first letter of its English name when that letter differs from the row above.
 * Callers set the hot-city count and pass a list that is already in that order, because headers
 * are worked out only by comparing neighbouring rows.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.CityEntry;

import java.util.List;

/**
 * Hot cities first under one header, then the other cities with a letter header where the
 * first letter of the English name changes.
 */
public class LocalCityAdapter extends ListBaseAdapter<CityEntry> {
	/**
	 * Number of leading rows treated as hot cities; with 0, every row is a letter row.
	 */
	private int hot_city_size;

	public LocalCityAdapter(Context context) {
		super(context);
	}

	public void setHot_city_size(int hot_city_size) {
		this.hot_city_size = hot_city_size;
	}

	public void setData(List<CityEntry> data) {
		setList(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_item_city, parent, false);
		}
		CityEntry city = list.get(position);
		((TextView) convertView.findViewById(R.id.ui_city_name)).setText(city.getName());
		String header = null;
		if (position < hot_city_size) {
			header = position == 0 ? context.getString(R.string.ui_hot_city) : null;
		} else {
			String letter = firstLetter(city);
			// Example: with hot_city_size 3, row 3 always gets a header, and row 4 gets one only
			// when its letter differs from row 3's.
			if (position == hot_city_size || !letter.equals(firstLetter(list.get(position - 1)))) {
				header = letter;
			}
		}
		TextView headerView = (TextView) convertView.findViewById(R.id.ui_city_header);
		headerView.setText(header);
		// A recycled row must hide its header again, or a header from another position would stay
		// visible.
		headerView.setVisibility(header == null ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private static String firstLetter(CityEntry city) {
		String name = city.getEnglish_name();
		// A missing or empty English name is grouped under "#".
		return name == null || name.length() == 0 ? "#" : name.substring(0, 1).toUpperCase();
	}
}
