/*
 * Shows a single row with the page name of the paper given through setPaperGroup. Until a paper is
 * set, the row shows empty text.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.Paper;

/**
 * A single row with the title of one paper page.
 */
public class PaperGroupAdapter extends BaseAdapter {
	private Context context;
	private Paper paper;

	public PaperGroupAdapter(Context context) {
		this.context = context;
	}

	public void setPaperGroup(Paper paper) {
		this.paper = paper;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return paper;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Always reports view type 3, whatever the position.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; anything else is replaced by a newly inflated group row.
		TextView view = (TextView) (convertView instanceof TextView ? convertView
				: LayoutInflater.from(context).inflate(R.layout.ui_item_paper_group, parent, false));
		// A null paper shows an empty string, so a recycled view does not keep an earlier row's
		// name.
		view.setText(paper == null ? "" : paper.getPage_name());
		return view;
	}
}
