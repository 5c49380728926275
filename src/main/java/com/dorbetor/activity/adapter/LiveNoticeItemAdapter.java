/*
 * Shows a flat list of notice rows by choosing, for each GroupData, one of two row templates from
 * its type string and leaving view creation and recycling to that template's static getView.
 * getItemViewType derives the row type and getViewTypeCount reports two types, so the list view
 * recycles title rows and item rows separately.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbetor.activity.adapter.template.BaseTypeLiveNoticeItemTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeLiveNoticeTitleTemplate;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class LiveNoticeItemAdapter extends BaseAdapter {
	
	public static final String TYPE_PRENOTICE = "prenotice";
	public static final String TYPE_PRENOTICE_TITLE = "prenotice_title";
	public static final int INT_TYPE_PRENOTICE = 0;
	public static final int INT_TYPE_PRENOTICE_TITLE = 1;
	public static final int SINGLE_ITEM_TOTAL_NUMS = 2;
	private BaseFragment fragment;
	private int previousCount;
	private Context context;
	private ArrayList<GroupData> groupDatas;
	private LayoutInflater inflater;
	private boolean isOnlyWifi;
	private PullToRefreshListView listView;
	
	public LiveNoticeItemAdapter(Context context) {
		this.context = context;
		this.groupDatas = new ArrayList<GroupData>();
		
		inflater = LayoutInflater.from(context);
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}
	
	public ArrayList<GroupData> getGroupDatas() {
		return groupDatas;
	}

	/**
	 * Keeps the given list by reference and does not notify, so the caller has to call
	 * notifyDataSetChanged afterwards.
	 */
	public void setGroupDatas(ArrayList<GroupData> groupDatas) {
		this.groupDatas = groupDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return groupDatas == null ? 0 : groupDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return groupDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// The Wi-Fi-only image flag is refreshed from App on every bind and overrides the value
		// read in the constructor.
		isOnlyWifi = App.isOnlyWifiForList;
		if (!CheckUtils.isEmptyList(groupDatas)) {
			int view_type = getItemViewType(position);
			switch (view_type) {
			case INT_TYPE_PRENOTICE:
				view = BaseTypeLiveNoticeItemTemplate.getView(convertView, groupDatas.get(position), inflater, isOnlyWifi, context);
				break;
			case INT_TYPE_PRENOTICE_TITLE:
				view = BaseTypeLiveNoticeTitleTemplate.getView(convertView,
						groupDatas.get(position), inflater, isOnlyWifi, context);
				break;
			default:
				;
			}
		}
		return view;
	}
	
	@Override
	public int getItemViewType(int position) {
		GroupData groupData = groupDatas.get(position);
		String type = groupData.getType();
		// Only the exact type "prenotice_title" gives a title row; an empty type or any other
		// value, including "prenotice", gives an item row.
		return groupData != null ? (CheckUtils.isEmptyStr(type) ? INT_TYPE_PRENOTICE
				: !CheckUtils.isEmptyStr(type) && TYPE_PRENOTICE_TITLE.equals(type) ? INT_TYPE_PRENOTICE_TITLE
				: INT_TYPE_PRENOTICE) : -1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns for rows, here 0 and 1,
		// as Android's adapter contract requires.
		return SINGLE_ITEM_TOTAL_NUMS;
	}
}
