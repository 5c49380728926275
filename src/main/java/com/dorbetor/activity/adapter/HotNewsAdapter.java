package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.entry.HotNews;
import com.dorbetor.manager.StyleManager;

import java.util.ArrayList;

/**
 * Hot news titles of the search page; a tap opens the article.
 */
public class HotNewsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HotNews> list = new ArrayList<HotNews>();

	public HotNewsAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<HotNews> list) {
		this.list = list == null ? new ArrayList<HotNews>() : list;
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
				: LayoutInflater.from(context).inflate(R.layout.ui_item_hot_news, parent, false));
		HotNews news = list.get(position);
		view.setText((position + 1) + ". " + news.getShort_title());
		StyleManager.getInstance().setItemTitleTextColor(view);
		view.setOnClickListener(new NewsListItemClickListener(context, news));
		return view;
	}
}
