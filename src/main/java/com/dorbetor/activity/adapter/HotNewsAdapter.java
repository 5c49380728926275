/*
 * Shows numbered hot-news titles in the current style; each title opens its article through
 * NewsListItemClickListener.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.entry.HotNews;
import com.dorbetor.manager.StyleManager;

/**
 * Hot news titles of the search page; a tap opens the article.
 */
public class HotNewsAdapter extends ListBaseAdapter<HotNews> {

	public HotNewsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.ui_item_hot_news, parent, false));
		HotNews news = list.get(position);
		// Numbering starts at 1: position 0 shows "1. " followed by the short title.
		view.setText((position + 1) + ". " + news.getShort_title());
		StyleManager.getInstance().setItemTitleTextColor(view);
		// Set on each bind, so a recycled row opens its current item.
		view.setOnClickListener(new NewsListItemClickListener(context, news));
		return view;
	}
}
