package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbetor.activity.R;

import java.util.ArrayList;

/**
 * One chip per hot search keyword.
 */
public class HotKeyAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list = new ArrayList<String>();

	public HotKeyAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<String> list) {
		this.list = list == null ? new ArrayList<String>() : list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.ui_item_hot_key, parent, false));
		view.setText(list.get(position));
		return view;
	}
}
