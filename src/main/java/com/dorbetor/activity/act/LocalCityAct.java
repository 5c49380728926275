/*
 * Looks up the city picker's list and selected-city label once and attaches a new LocalCityAdapter
 * to the list. Callers fill in the cities through getAdapter rather than setting a new adapter.
 */
package com.dorbetor.activity.act;

import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.LocalCityAdapter;
import com.dorbetor.activity.ui.SelectLocalCityActivity;
import com.dorbetor.activity.widget.AlphabetListView;

/**
 * Binds the city picker's views and puts the city adapter on its list.
 */
public class LocalCityAct {
	private AlphabetListView listView;
	private TextView select_city;
	private LocalCityAdapter adapter;

	/**
	 * Call after the activity's content view is set, since the views come from findViewById.
	 */
	public LocalCityAct(SelectLocalCityActivity activity) {
		listView = (AlphabetListView) activity.findViewById(R.id.city_list);
		select_city = (TextView) activity.findViewById(R.id.select_city);
		adapter = new LocalCityAdapter(activity);
		listView.setAdapter(adapter);
	}

	public AlphabetListView getListView() {
		return listView;
	}

	public TextView getSelect_city() {
		return select_city;
	}

	public LocalCityAdapter getAdapter() {
		return adapter;
	}
}
