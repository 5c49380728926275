/*
 * Shows each keyword string as the text of one TextView cell, reusing recycled cells.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * One chip per hot search keyword.
 */
public class HotKeyAdapter extends ListBaseAdapter<String> {

	public HotKeyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout's root must be a TextView, since the inflated or recycled view is cast to
		// one.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.ui_item_hot_key, parent, false));
		view.setText(list.get(position));
		return view;
	}
}
