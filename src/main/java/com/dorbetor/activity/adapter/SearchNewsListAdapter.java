/*
 * Shows search results as GroupData rows, rendering each with a text template or a listen
 * template. The choice comes from comparing the item's listen field against the two SearchActivity
 * constants. getItemViewType and getView share this decision, so the type count must match the two
 * constants. setNewsList swaps the list without refreshing it.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorbetor.activity.adapter.template.BaseTypeSearchListenTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeSearchTextTemplate;
import com.dorbetor.activity.ui.SearchActivity;
import com.dorbetor.entry.GroupData;

import java.util.ArrayList;

public class SearchNewsListAdapter extends BaseAdapter {
	public static final int SEARCH_TEXT = 0;
	public static final int SEARCH_LISTEN = 1;

	private Context context;
	private LayoutInflater mLayoutInflater;
	private LayoutInflater inflater;
	/**
	 * Two types, matching SEARCH_TEXT 0 and SEARCH_LISTEN 1.
	 */
	private int viewTypeCount = 2;

	private ArrayList<GroupData> newsList;

	public SearchNewsListAdapter(Context context) {
		super();

		this.context = context;
		newsList = new ArrayList<GroupData>();
		inflater = LayoutInflater.from(context);
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Calling equals on the constant tolerates a null listen field. Any value matching neither
		// constant falls back to the text type.
		int type = SEARCH_TEXT;
		GroupData data = newsList.get(position);
		String listen = data.getListen();
		if (SearchActivity.SEARCH_TEXT.equals(listen)) {
			type = SEARCH_TEXT;
		} else if (SearchActivity.SEARCH_LISTEN.equals(listen)) {
			type = SEARCH_LISTEN;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;
		int type = getItemViewType(position);
		GroupData data = newsList.get(position);
		switch (type) {
		case SEARCH_TEXT:
			v = BaseTypeSearchTextTemplate.getView(convertView, data, inflater, context);
			break;
		case SEARCH_LISTEN:
			// Only the listen template receives the row position.
			v = BaseTypeSearchListenTemplate.getView(convertView, data, inflater, context, position);
			break;
		// Not reached, because getItemViewType returns only the two handled types.
		default:
			break;
		}
		return v;
	}

	public ArrayList<GroupData> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<GroupData> newsList) {
		// Replaces the list reference without sending a refresh.
		this.newsList = newsList;
	}

	class ViewHolder {
		TextView title;
		TextView sum;
		Button add;
	}

}
