/*
 * Lists question categories by name, one text line per row, reusing a ViewHolder kept in the
 * view's tag. Night-mode colours are applied on each bind. setData swaps the list without
 * refreshing it.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.AskDomains;
import com.dorbetor.manager.StyleManager;

import java.util.ArrayList;

/**
 * 问答提问分类
 */
public class SortListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<AskDomains> list;
	private Context mContext;

	public SortListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<AskDomains>();
	}

	/**
	 * 设置Adapter数据
	 * 
	 * @param list
	 */
	public void setData(ArrayList<AskDomains> list) {
		// No refresh is sent, and a null list makes getCount throw.
		this.list = list;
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
		AskDomains mDomain = list.get(position);
		// A null category leaves the passed view unbound and returns it unchanged.
		if (mDomain != null) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_sort, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView.findViewById(R.id.ask_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Applied only in night mode. In day mode nothing is reset, so a row keeps the colours
			// of its layout.
			if (StyleManager.getInstance().isNightMode()) {
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.night_item_bg_color));
				viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.night_main_title_color));
			}
			// 设置数据
			viewHolder.title.setText(mDomain.getName());
		}
		return convertView;
	}

	/*** VIEW 管理者 ***/
	class ViewHolder {
		public TextView title;
	}
}
