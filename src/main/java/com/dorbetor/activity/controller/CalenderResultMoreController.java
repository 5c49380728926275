/*
 * Loads the next page of calendar news for the fragment's date and appends it to the adapter.
 * getData takes the paging cursor from adapter.getMaxId and the date from the fragment, then runs
 * GetCalenderGroupResultByWeb with the inner ResultListener. A non-empty result is appended and,
 * when a storage dir is set, saved with isMore true; an empty one shows the no-data toast. When
 * the server reports no more data, the load-more view is hidden and the fragment's footer is
 * added.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;

import com.dorbetor.action.file.SaveNewsGroupResultByFile;
import com.dorbetor.action.web.GetCalenderGroupResultByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.CalenderFragment;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CalenderResultMoreController extends BaseListController {
	private NewsSingleItemAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private Activity context;
	/**
	 * Hides the inherited BaseListController.fragment, which stays unset here.
	 */
	private CalenderFragment fragment;
	private String key;
	private String pDir;
	private String date;
	private ArrayList<NewsGroup> newsList;
	public CalenderResultMoreController(CalenderFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Unlike the first-page calendar request, this one sends no time_request and keeps no
	 * timestamp.
	 */
	private Map<String, Object> getParams(String sinceid,String maxid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("calenderdate", date);
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);
		return params;
	}
	@Override
	public void getData() {
		pullToRefreshListView =  fragment.getListView();
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getMActivity();
		pDir = fragment.getpDir();
		key = fragment.getKey();
		date=fragment.getCalenderDate();
		String sinceid = fragment.getSinceid();
		// The adapter's max id is the cursor for this page. Null ids are sent as empty strings so
		// the map never carries null.
		String maxid = adapter.getMaxId();
		if(sinceid == null) sinceid = "";
		if(maxid == null) maxid = "";
		Map<String, Object> params = getParams(sinceid,maxid);
		ResultListener resultListener = new ResultListener();
		new GetCalenderGroupResultByWeb().execute(context, params, resultListener);
	}
	class ResultListener implements IResultListener {
		@Override
		public void onStart() {
	}
		@Override
		public void onFinish(Map<String, Object> result) {

			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("data");
			// An empty page is treated as status 1, which shows the no-data toast and appends
			// nothing.
			if (CheckUtils.isEmptyList(newsList)) {
				onFail(1);
			} else {
				showView();

				if (CheckUtils.isNoEmptyStr(pDir) ) {
					saveData(result);
				}
			}
		}

		@Override
		public void onFail(int statusCode) {
			switch (statusCode) {
			case 1:
			case 2:

				ToastUtils.show(context, R.string.no_data_notify_text);

				break;
			case -99:

				ToastUtils.show(context, context.getString(R.string.error_web_notify_text));
				break;
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {

			// Only a false value changes the view; true leaves the list mode and footer as they
			// are.
			if (!hasMoreData) {

				pullToRefreshListView.hideAddMoreView();
				pullToRefreshListView.getListView().addFooterView(fragment.getFooter_layout());

			}
		}

	}

	private void saveData(Map<String, Object> result) {
		// isMore true marks the saved result as a further page, whereas the first-page controllers
		// save it with false.
		result.put("isMore", true);
		new SaveNewsGroupResultByFile().execute(context, result, null);
	}
	private void showView() {
		// Adds the page after the groups already shown instead of replacing them.
		adapter.addMoreData(newsList);
		adapter.notifyDataSetChanged();
	}
}
