/*
 * Click handler that first runs the optional pre-click hook and then hands the item to
 * DetailsDispatcher.jumpToDetail; the two-argument constructor leaves the hook null.
 */
package com.dorbetor.activity.listener;

import android.content.Context;
import android.view.View;

import com.dorbetor.entry.GroupData;

/**
 * Opens a list item; the optional pre-click runs first.
 */
public class NewsListItemClickListener implements View.OnClickListener {
	private Context context;
	private GroupData data;
	private OnPreClickListener preClickListener;

	public NewsListItemClickListener(Context context, GroupData data) {
		this(context, data, null);
	}

	public NewsListItemClickListener(Context context, GroupData data, OnPreClickListener preClickListener) {
		this.context = context;
		this.data = data;
		this.preClickListener = preClickListener;
	}

	@Override
	public void onClick(View v) {
		// The hook runs even when data is null; in that case nothing is opened.
		if (preClickListener != null) {
			preClickListener.onPreClick(v);
		}
		if (data != null) {
			DetailsDispatcher.jumpToDetail(context, data);
		}
	}
}
