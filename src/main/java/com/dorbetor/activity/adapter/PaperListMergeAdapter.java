/*
 * Joins several child ListAdapters, held in order in pieces, into one list. Each lookup walks the
 * children, subtracting each child's count until the position falls inside one, then forwards the
 * call with the local position. setData rebuilds the children from a list of Paper groups: a date
 * title for the first group only, then a group header and a PaperListAdapter of that group's items
 * for each group. It then refreshes the list.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.entry.Paper;
import com.dorbetor.entry.PaperPackageItem;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;

public class PaperListMergeAdapter extends BaseAdapter {

	/**
	 * The order of this list is the order of the rows. Each lookup walks it from the start.
	 */
	private ArrayList<ListAdapter> pieces;
	private Context context;
	private PullToRefreshListView listView;// listView对象
	private ArrayList<Paper> groups;
	private BaseFragment fragment;

	public PaperListMergeAdapter(Context context, PullToRefreshListView listView, BaseFragment fragment) {
		this.context = context;
		this.listView = listView;
		pieces = new ArrayList<ListAdapter>();
		this.fragment = fragment;
	}

	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
	}

	/**
	 * For children with counts 1, 1 and 3, position 4 becomes 3, then 2, and maps to item 2 of the
	 * third child. Positions past the end return null.
	 */
	public Object getItem(int position) {
		int size;
		for (ListAdapter piece : pieces) {
			size = piece.getCount();
			if (position < size)
				return piece.getItem(position);
			position -= size;
		}
		return null;
	}

	@Override
	public int getCount() {
		// total together all sections
		int total = 0;
		if (pieces != null && pieces.size() > 0) {
			for (ListAdapter piece : pieces)
				total += piece.getCount();
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts from the base adapter's type so a position past every child still gets a value. A
		// child's own type number is passed on unchanged, and the ListView recycles views by that
		// number across all children.
		int type = super.getItemViewType(position);
		int size;

		for (ListAdapter piece : pieces) {
			size = piece.getCount();
			if (position < size) {
				type = piece.getItemViewType(position);
				break;
			}
			position -= size;
		}
		return type;
	}

	@Override
	public boolean isEnabled(int position) {
		int size;

		for (ListAdapter piece : pieces) {
			size = piece.getCount();
			if (position < size)
				return piece.isEnabled(position);
			position -= size;
		}
		// Positions past the end of all children are reported as not enabled.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size;
		try {
			for (ListAdapter piece : pieces) {
				size = piece.getCount();
				if (position < size)
					return piece.getView(position, convertView, parent);
				position -= size;
			}
		} catch (Exception ex) {
			// A failing child view is logged and its error passed on, so the list fails with its cause.
			MLog.printStackTrace(ex);
			throw new RuntimeException(ex);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		int size;

		for (ListAdapter piece : pieces) {
			size = piece.getCount();
			if (position < size)
				return piece.getItemId(position);
			position -= size;
		}
		// Positions past the end of all children get -1.
		return -1;
	}

	/**
	 * @return the pieces
	 */
	public ArrayList<ListAdapter> getPieces() {
		return pieces;
	}

	/**
	 * @param pieces
	 *            the pieces to set
	 */
	public void setPieces(ArrayList<ListAdapter> pieces) {
		// Replaces the children without refreshing the list.
		this.pieces = pieces;
	}

	/**
	 * 下标数量
	 */
	public int getPiecesCount() {
		return pieces.size();
	}

	/**
	 * 填充数据源
	 * 
	 * @param groups
	 */
	public void setData(ArrayList<Paper> groups) {
		this.groups = groups;
		// 重置数据
		pieces.clear();
		initData();
		// Sent only after the children are rebuilt, so the ListView sees the new counts in full.
		notifyDataSetChanged();
	}

	/**
	 * 获取数据源
	 */
	public ArrayList<Paper> getData() {
		return groups;
	}

	/**
	 * Appends to pieces without clearing, so calling it directly, outside setData, adds a second
	 * set of children.
	 */
	public void initData() {

		if (!CheckUtils.isEmptyList(groups)) {
			int size = groups.size();
			for (int i = 0; i < size; i++) {
				Paper group = groups.get(i);
				// The style passed is always 0, so only the group at index 0 gets the date title.
				selectStyle(group, i, 0, groups);
			}
		}
	}

	/**
	 * 根据数据的情况加载不同的布局
	 * 
	 * @param group
	 * @param row
	 * @param defaultStyle
	 * @param papers
	 */
	private void selectStyle(Paper group, int row, int defaultStyle, ArrayList<Paper> papers) {
		if (group != null) {
			MLog.i("selectStyle()");
			// 报纸列表
			ArrayList<PaperPackageItem> items = group.getPackageItems();

			// 先加入日期标题
			if (row == 0 && defaultStyle == 0) {
				String title = group.getPeriod_num();
				NewsTitleAdapter adapter = new NewsTitleAdapter(context);
				adapter.setTitle(title);
				pieces.add(adapter);
			}

			// 加入模板标题
			PaperGroupAdapter paperGroupAdapter = new PaperGroupAdapter(context);
			paperGroupAdapter.setPaperGroup(group);
			pieces.add(paperGroupAdapter);

			// A new child adapter per group, each reading the Wi-Fi image setting in its
			// constructor.
			PaperListAdapter normalAdapter = new PaperListAdapter(context, listView, fragment);
			normalAdapter.setData(items);

			pieces.add(normalAdapter);

		}
	}
}
