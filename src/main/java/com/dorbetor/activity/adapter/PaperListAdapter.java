/*
 * Adapts a list of paper package items into list rows, choosing for each row one of two templates
 * by how many entries the item holds. getItemViewType picks the type, and getView hands the
 * recycled view, the item and a flag that is true only for the last row to the matching template.
 * The Wi-Fi-only image setting is read once, in the constructor, and passed to every template
 * call. setData swaps the list without refreshing, so the owner must call notifyDataSetChanged
 * afterwards.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbetor.activity.adapter.template.PaperListOneTemplate;
import com.dorbetor.activity.adapter.template.PaperListTwoTemplate;
import com.dorbetor.entry.PaperPackageItem;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 报纸列表Adapter，每日新报纸列表
 */
public class PaperListAdapter extends BaseAdapter {
	private Context context;
	private Fragment fragment;
	private PullToRefreshListView listView;// listView对象
	private boolean isOnlyWifi;
	private ArrayList<PaperPackageItem> list;
	private LayoutInflater inflater;

	public PaperListAdapter(Context context, PullToRefreshListView listView, Fragment fragment) {
		this.context = context;
		this.listView = listView;
		list = new ArrayList<PaperPackageItem>();
		// Read once here, so a later change to the setting only shows in adapters built after it.
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
	}

	/**
	 * 设置Adapter数据
	 * 
	 * @param list
	 */
	public void setData(ArrayList<PaperPackageItem> list) {
		// Only the reference is replaced and no refresh is sent. A null list gives a count of 0,
		// but getView would fail on it.
		this.list = list;
	}

	/**
	 * 获取Adapter数据
	 * 
	 * @return
	 */
	public ArrayList<PaperPackageItem> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getView() 获取视图，根据getItemViewType()的类型选择模板
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		int type = getItemViewType(position);
		// Unlike getCount and getItem, this reads the list without a null check, so it relies on
		// getCount having returned more than zero.
		PaperPackageItem item = list.get(position);
		switch (type) {
		case 0:
			// True only for the final row: with 3 items, only position 2 gets the flag.
			boolean isListDivider = position == list.size() - 1 ? true : false;
			v = PaperListOneTemplate.getPaperListOne(convertView, item, inflater, isOnlyWifi, context, isListDivider);
			break;
		case 1:
			isListDivider = position == list.size() - 1 ? true : false;
			v = PaperListTwoTemplate.getPaperListTwo(convertView, item, inflater, isOnlyWifi, context, isListDivider);
			break;
		// Not reached, because getItemViewType returns only 0 or 1.
		default:
			break;
		}
		return v;
	}

	/**
	 * getItemViewType 根据报纸包含的张数确定 返回相应的类型号
	 */
	@Override
	public int getItemViewType(int position) {
		// Items whose entry list is empty, null or longer than two stay at type 0 and use the
		// one-entry template.
		int type = 0;
		if (CheckUtils.isNoEmptyList(list)) {
			// 该位置的报纸 获取该报纸的图片数量
			PaperPackageItem item = list.get(position);
			if (CheckUtils.isNoEmptyList(item.getList()) && item.getList().size() == 1) {
				type = 0;
			} else if (CheckUtils.isNoEmptyList(item.getList()) && item.getList().size() == 2) {
				type = 1;
			}
		}
		return type;
	}

	/**
	 * getViewTypeCount() 注册视图类型数
	 */
	@Override
	public int getViewTypeCount() {
		// Must cover both numbers getItemViewType can return, 0 and 1.
		return 2;
	}
}
