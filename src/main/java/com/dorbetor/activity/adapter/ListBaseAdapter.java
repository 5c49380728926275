/*
 * Keeps the rows and the context for subclasses, which only implement getView; count, item and id
 * all come from the list.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over one list of rows; setList(null) shows none.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list = new ArrayList<T>();

	public ListBaseAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<T> list) {
		// Keeps the caller's list itself, not a copy, and does not notify; callers must call
		// notifyDataSetChanged.
		this.list = list == null ? new ArrayList<T>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows move.
		return position;
	}
}
