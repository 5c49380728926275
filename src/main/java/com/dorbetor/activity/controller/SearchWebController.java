/*
 * Sends one search request per page through the web action and merges each page into the search
 * screen's adapter. maxId is the id of the last loaded item, and the screen stores a new one after
 * every page so the next call can continue from it.
 */
package com.dorbetor.activity.controller;

import android.text.TextUtils;

import com.dorbetor.action.web.GetSearchNewsByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.SearchNewsListAdapter;
import com.dorbetor.activity.ui.SearchActivity;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.KeyEntry;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a search page by page ("" = first page) and shows the results on the search screen.
 */
public class SearchWebController {
	private SearchActivity activity;
	private PullToRefreshListView listView;

	public SearchWebController(SearchActivity activity, PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	public void search(KeyEntry entry, final String maxId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key_word", entry.getKeyword());
		// A null maxId is sent as an empty string.
		params.put("last_index", maxId == null ? "" : maxId);
		params.put("listen", entry.getListen());
		new GetSearchNewsByWeb().execute(activity, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onFinish(Map<String, Object> result) {
				ArrayList<GroupData> data = (ArrayList<GroupData>) result.get("data");
				SearchNewsListAdapter adapter = activity.getNewsAdapter();
				ArrayList<GroupData> list = new ArrayList<GroupData>();
				// A non-empty maxId means a following page, so the current items are kept in
				// front. A first page starts from an empty list and so drops the old results.
				if (!TextUtils.isEmpty(maxId) && adapter.getNewsList() != null) {
					list.addAll(adapter.getNewsList());
				}
				if (data != null && !data.isEmpty()) {
					list.addAll(data);
					// The id of the last new item becomes the next maxId, and an empty page leaves
					// it unchanged. For example, a page ending in id 120 makes the next call fetch
					// after 120.
					activity.setMaxId(data.get(data.size() - 1).getId());
				}
				adapter.setNewsList(list);
				adapter.notifyDataSetChanged();
				// The count shows the total loaded so far, not just this page.
				activity.setSearchCount(activity.getString(R.string.ui_search_count, list.size()));
				if (list.isEmpty() && activity.getIsShowNoDataTip()) {
					activity.showResultDialog();
				} else {
					activity.HideInputHistoryView();
				}
				activity.bindData(0, data);
			}

			@Override
			public void onFail(int statusCode) {
				// Status -99 gets a network toast instead of the no-result dialog.
				if (statusCode == -99) {
					ToastUtils.show(activity, R.string.error_web_notify_text);
				} else if (activity.getIsShowNoDataTip()) {
					activity.showResultDialog();
				}
				activity.hideNewProgress();
				activity.bindData(0, null);
			}

			@Override
			public void isHasMoreData(boolean hasMoreData) {
				// Pull-up loading is allowed only while the server reports more results.
				listView.setMode(hasMoreData ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
			}
		});
	}
}
