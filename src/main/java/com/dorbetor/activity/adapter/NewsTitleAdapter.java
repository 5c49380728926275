/*
 * Shows a single row holding the title given through setTitle; set the title before the list
 * draws, or the row shows null text.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * A single row with the paper issue title.
 */
public class NewsTitleAdapter extends BaseAdapter {
	private Context context;
	private String title;

	public NewsTitleAdapter(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return title;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Always reports view type 2, whatever the position.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled TextView is reused as it is; any other view is replaced by a newly inflated
		// title row.
		TextView view = (TextView) (convertView instanceof TextView ? convertView
				: LayoutInflater.from(context).inflate(R.layout.ui_item_paper_title, parent, false));
		view.setText(title);
		return view;
	}
}
