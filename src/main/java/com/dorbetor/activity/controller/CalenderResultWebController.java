/*
 * Loads the first page of calendar news for the fragment's date from the web and shows it. When
 * there is nothing to show, a single empty placeholder group is displayed instead. getData sends
 * the cached time_request, date, key, dir and an empty maxid through GetCalenderGroupResultByWeb.
 * The inner ResultListener copies the returned groups, stores the response timestamp and saves the
 * result when a dir is set. Groups reach the adapter only when the result's calenderdate equals
 * CalenderNewActivity.CALENDER_DATE. isHasMoreData switches between BOTH mode with load-more and
 * pull-from-start mode with the footer.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorbetor.action.file.SaveNewsGroupResultByFile;
import com.dorbetor.action.web.GetCalenderGroupResultByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.CalenderFragment;
import com.dorbetor.activity.ui.CalenderNewActivity;
import com.dorbetor.base.App;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CalenderResultWebController extends BaseListController {
	private Activity context;
	private NewsSingleItemAdapter adapter;
	private PullToRefreshListView  listview;
	private ArrayList<NewsGroup> newsList;
	private String key;
	private String pDir;
	private String date;
	boolean canStartMas=true;
	/**
	 * Hides the inherited BaseListController.fragment; only this field is set by the constructor.
	 */
	private CalenderFragment fragment;
	public CalenderResultWebController(CalenderFragment fragment) {
		this.fragment = fragment;
	}


	/**
	 * time_request is the timestamp saved by the last successful load for key, or "0" before the
	 * first one.
	 */
	private Map<String, Object> getParams(String sinceid,String maxid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("time_request", PreferenceUtils.getStringPreference(key, "0",App.getInstance()));
		params.put("calenderdate", date);
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);
		return params;
	}

	@Override
	public void getData() {
		listview =fragment.getListView();
		if (!fragment.isCanRefresh()) {
			listview.setMode(Mode.PULL_FROM_START);
		}
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getActivity();
		pDir = fragment.getpDir();
		key = fragment.getKey();
		date=fragment.getCalenderDate();
		String sinceid = fragment.getSinceid();
		// A null since id is sent as an empty string; maxid is always empty, so this request
		// carries no paging cursor.
		if(sinceid == null) sinceid = "";
		String maxid = "";
		Map<String, Object> params = getParams(sinceid,maxid);
		ResultListener resultListener = new ResultListener();
		new GetCalenderGroupResultByWeb().execute(context, params, resultListener);
	}



	private void saveData(Map<String, Object> result) {
		String mKey = (String) result.get("key");
		SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
		result.put("isMore", false);
		// context comes from getData and is null if the fragment had no activity then; in that
		// case the save is skipped but the interval is still recorded.
		if (context != null) {
			new SaveNewsGroupResultByFile().execute(context, result, null);
		}
	}

	class ResultListener implements IResultListener {
		@Override
		public void onStart() {

			if (fragment.isRefreshFlag()) {
				fragment.setRefreshFlag(false);
			}
			
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// The groups are copied into a new list, so later changes to the list held by result
			// do not alter newsList.
			newsList =getNewsGroupListFromResult((ArrayList<NewsGroup>) result.get("data"));
			listview.onRefreshComplete();
			fragment.setRefreshFlag(true);
			
			
			if (CheckUtils.isEmptyList(newsList)) {
				setNoCalendarPrenoticeBackgroud();
				
			} else {
				// Shows the footer again, because the placeholder path hides it.
				fragment.getFooter_layout().setVisibility(View.VISIBLE);
				String responseTimestamp = (String) result.get("time_response");
				PreferenceUtils.saveStringPreference(key, responseTimestamp, App.getInstance());

				// A result whose calenderdate differs from CalenderNewActivity.CALENDER_DATE still
				// has its timestamp stored and is still saved, but the adapter is not updated.
				if(CalenderNewActivity.CALENDER_DATE.equals((result.get("calenderdate")))){
				showView(newsList);}

				if (CheckUtils.isNoEmptyStr(pDir)) {
					saveData(result);
				}
			}
		}

		@Override
		public void onFail(int statusCode) {
			
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {

					listview.onRefreshComplete();
				}
			}, 100);
			
			// Status 1 and 2 show the empty placeholder, while -99 shows the network error toast
			// through the application context. Other codes only end the refresh.
			switch (statusCode) {
			case 1:
			case 2:
				setNoCalendarPrenoticeBackgroud();
				break;
			case -99:

				ToastUtils.show(App.getInstance(), R.string.error_web_notify_text);
				break;
			}
			fragment.setRefreshFlag(true);
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			// Both branches remove the footer first. The false branch then adds it back, so the
			// footer appears once at the end of the list.
			if (hasMoreData) {

				listview.setMode(Mode.BOTH);
				listview.showAddMoreView();
				listview.getListView().removeFooterView(fragment.getFooter_layout());
			} else {
				listview.setMode(Mode.PULL_FROM_START);
				listview.hideAddMoreView();
				listview.getListView().removeFooterView(fragment.getFooter_layout());
				listview.getListView().addFooterView(fragment.getFooter_layout());
			}
		}
	}

	/**
	 * The layout listener removes itself after the first global layout, clearing canStartMas once;
	 * the adapter is then given the new groups.
	 */
	private void showView(ArrayList<NewsGroup> newsGroups) {
		canStartMas=true;
		listview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				if(canStartMas){
					canStartMas=false;
				}
				listview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		adapter.setNewsGroups(newsGroups);
		adapter.notifyDataSetChanged();
	}


	/**
	 * 复制结果中的分组列表
	 * @param src	If src array is null.this method will return a null array.
	 * @return
	 */
	public ArrayList<NewsGroup> getNewsGroupListFromResult(ArrayList<NewsGroup> src) {
		ArrayList<NewsGroup> dest = null;

		if (src != null) {
			dest = new ArrayList<NewsGroup>(src);
			Collections.copy(dest, src);

		}
		return dest;
	}
	/**
	 * Replaces the adapter's content with one style "1" group holding a single GroupData of view
	 * type "empty", then hides the fragment's footer.
	 */
	private void setNoCalendarPrenoticeBackgroud() {
			NewsGroup newsGroup = new NewsGroup();
			newsGroup.setGroup_style("1");
			ArrayList<GroupData>groupDatas=new ArrayList<GroupData>();
			GroupData groupData=new GroupData();
			groupData.setView_type("empty");
			groupDatas.add(groupData);
			newsGroup.setGroup_data(groupDatas);
			ArrayList<NewsGroup> newsGroups = new ArrayList<NewsGroup>();
			newsGroups.add(newsGroup);
			adapter.setNewsGroups(newsGroups);
			adapter.notifyDataSetChanged();
			fragment.getFooter_layout().setVisibility(View.GONE);
	}
}
