/*
 * Fills the calendar fragment's adapter from the copy stored on file, without any network request.
 * getData builds a map holding only key and path_dir and runs GetCalenderGroupResultByFile
 * directly with the inner ResultListener. Only onFinish acts: it replaces the adapter's groups
 * with the loaded list. Start, failure and more-data callbacks are ignored.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;

import com.dorbetor.action.file.GetCalenderGroupResultByFile;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.CalenderFragment;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CalenderResultFileController extends BaseListController  {
	private Activity context;
	private NewsSingleItemAdapter adapter;
	/**
	 * This field hides the inherited BaseListController.fragment, which this class leaves unset.
	 */
	private CalenderFragment fragment;
	private ArrayList<NewsGroup> newsList;
	

	public CalenderResultFileController(CalenderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData() {
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getMActivity();
		String pDir = fragment.getpDir();
		String key = fragment.getKey();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		ResultListener resultListener = new ResultListener();
		new GetCalenderGroupResultByFile().execute(context, params, resultListener);
	
	}

	class ResultListener implements IResultListener  {

		@Override
		public void onStart() {}

		@Override
		public void onFinish(Map<String, Object> result) {
			
			newsList = (ArrayList<NewsGroup>) result.get("data");
			// An empty list leaves the adapter's current content in place.
			if(!CheckUtils.isEmptyList(newsList)){
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {}

		@Override
		public void isHasMoreData(boolean hasMoreData) {}

	}

	private void showView() {
		adapter.setNewsGroups(newsList);
		adapter.notifyDataSetChanged();
	}
	
}
