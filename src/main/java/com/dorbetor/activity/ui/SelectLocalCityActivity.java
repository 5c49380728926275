/*
 * Lets the user pick a local city. getData loads hot and other cities from CityCodeManager.
 * setData marks the hot ones, sorts each group by English name and places the hot cities first in
 * allCity. showView then builds a letter index over the other cities and hands the full list to
 * the adapter. Choosing a row saves its name through Locate and finishes with result code RESULT;
 * tapping the current-city label just goes back.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.act.LocalCityAct;
import com.dorbetor.activity.adapter.LocalCityAdapter;
import com.dorbetor.activity.widget.AlphabetListView;
import com.dorbetor.entry.CityEntry;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.CityCodeManager;
import com.dorbetor.utils.Locate;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectLocalCityActivity extends MActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private AlphabetListView listView;
	private LocalCityAdapter adapter;

	/**
	 * Result code returned when a city has been chosen.
	 */
	public static int RESULT = 1002;
	/**
	 * Number of hot cities at the head of allCity; the index loop starts after them, and the
	 * adapter receives the same count.
	 */
	private int hot_city_size;

	private TextView select_city;
	private LocalCityAct act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initViews, which takes the list, the label and the adapter from this
		// helper.
		act = new LocalCityAct(this);
		initViews();
		setListener();
		getData();
	}

	private void initViews() {
		setTitle(R.string.local_setting);
		hideNextBtn();
		listView = act.getListView();
		select_city = act.getSelect_city();
		adapter = act.getAdapter();

	}

	private void setListener() {
		listView.setOnItemClickListener(this);
		select_city.setOnClickListener(this);

	}

	List<CityEntry> children;
	List<CityEntry> hot_city;
	List<CityEntry> allCity;

	private void setData() {
		// The label shows the city Locate currently holds.
		select_city.setText(Locate.getCity());

		allCity = new ArrayList<CityEntry>();

		if (hot_city != null) {
			hot_city_size = hot_city.size();
			for (int i = 0; i < hot_city.size(); i++) {
				// Marks every hot entry "1"; showView takes a previous entry's letter only when
				// that entry's flag is "0".
				hot_city.get(i).setIs_hot("1");
			}
			// Hot and other cities are sorted separately, so the hot block stays first whatever
			// their names.
			Collections.sort(hot_city, comparator);
			allCity.addAll(hot_city);
		} else {
			hot_city_size = 0;
			MLog.s("########+hotcity=null");
		}

		if (children != null) {
			Collections.sort(children, comparator);
			allCity.addAll(children);
		}

		showView();

	}

	private void getData() {
		children = CityCodeManager.getInstance().getOtherCity();
		hot_city = CityCodeManager.getInstance().getHotCity();
		setData();

	}

	private void showView() {
		if (!CheckUtils.isEmptyList(allCity)) {
			int size = allCity.size();
			HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
			// Hot entries get no letter index. A city is indexed when its first letter differs
			// from the previous entry's, or when it comes first. For example, hot [B, S] and
			// others [Anshan, Aomen, Beijing] give A→2 and B→4.
			for (int i = hot_city_size; i < size; i++) {
				CityEntry info = allCity.get(i);
				String currentAlpha = info.getEnglish_name().substring(0, 1)
						.toUpperCase();
				CityEntry previous = i - 1 >= 0 ? allCity.get(i - 1) : null;
				String previousAlpha = "";
				if (previous != null) {
					if ("0".equals(previous.getIs_hot())) {
						previousAlpha = previous.getEnglish_name()
								.substring(0, 1).toUpperCase();
					}
				}
				if (!previousAlpha.equals(currentAlpha)) {
					alphaIndexer.put(currentAlpha, i);
				}
			}
			listView.setAlphabetIndex(alphaIndexer);
			adapter.setHot_city_size(hot_city_size);
			adapter.setData(allCity);
			adapter.notifyDataSetChanged();
		} else {
			MLog.s("------meiyou ");
		}

	}

	/**
	 * Orders cities by English name, ignoring case: "beijing" and "Changsha" compare as "BEIJING"
	 * and "CHANGSHA", so Beijing comes first.
	 */
	public static Comparator<CityEntry> comparator = new Comparator<CityEntry>() {

		@Override
		public int compare(CityEntry lhs, CityEntry rhs) {

			String left = lhs.getEnglish_name().toUpperCase();
			String right = rhs.getEnglish_name().toUpperCase();

			return left.compareTo(right);
		}

	};

	@Override
	protected View getCenterView() {

		return isNightMode ? inflater.inflate(R.layout.select_local_city_layout_night, null)
				: inflater.inflate(R.layout.select_local_city_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.select_city:
			back();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CityEntry cityEntry = (CityEntry) parent
				.getItemAtPosition(position);
		// Stores the chosen row's name through Locate before returning the result.
		Locate.saveCity(cityEntry.getName());
		setResult(RESULT);
		finish();
	}

}
