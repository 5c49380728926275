/*
 * Loads a cached news-group list from a local file and shows it in the fragment's adapter, then
 * tells the listener with the source tag "File". getData reads the adapter, activity and list view
 * from the fragment at call time. For a particular channel it swaps in the alternate directory and
 * key returned by isParticularChannel. It then runs GetNewsGroupResultByFile directly, and
 * ResultListener decides whether to show the list at once or after the live notice callback.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;
import android.util.Log;

import com.dorbetor.action.file.GetNewsGroupResultByFile;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.listener.NewsGroupResultListener;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.LiveNoticeManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultFileController extends BaseListController {

	private ArrayList<NewsGroup> newsList;
	private PullToRefreshListView listview;
	private NewsSingleItemAdapter adapter;
	private BaseListFragment fragment;
	private Activity context;
	private String path="";
	private NewsGroupResultListener listener;

	public NewsGroupResultFileController(BaseListFragment fragment,
			NewsGroupResultListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getData() {

		// These are read on every getData call rather than in the constructor, so the fragment's
		// current adapter and views are used.
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getMActivity();
		listview = fragment.getListView();
		String categoryid = fragment.getCategoryid();
		String pDir = fragment.getpDir();
		String key = fragment.getKey();
		
		//判断是不是特殊新闻
		Log.e("Simple", "fragment: "+fragment);
		// When isParticularChannel maps to a different categoryId, only pDir and key are swapped,
		// because the file lookup uses just key and path_dir.
		if(fragment!=null){
			HashMap<String, String> map=isParticularChannel(fragment,categoryid);
			String id=map.get("categoryId");
			if(!id.equals(categoryid)){
				pDir=map.get("pDir");
				key=map.get("key");
			}
		}
		
	
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		// path is used only in the log lines inside the callbacks.
		path=pDir;
		params.put("path_dir", pDir);
		ResultListener resultListener = new ResultListener();
		 new GetNewsGroupResultByFile().execute(context, params, resultListener);	
		
		
	}

	class ResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result.get("data");
			// For an empty list only a log line is written, so the listener gets neither
			// onFinishLoadData nor onLoadFailed.
			if (!CheckUtils.isEmptyList(newsList)) {
				if (LiveNoticeManager.getInstance().isShowLiveNotice(fragment)) {
					MLog.s("showView LiveBotice by File onFinish");

					// With a live notice, showing the list and notifying the listener wait for
					// this callback, and the NewsGroup it passes is not used here.
					LiveNoticeManager.getInstance().getLiveNotice(
							fragment.getCategoryid(),
							new LiveNoticeManager.OnLocalDataCallBack() {

								@Override
								public void onFiish(NewsGroup temp) {
									showView();
									listener.onFinishLoadData("File");
									MLog.s("fragment--path-"+path);
								}
							});
				} else {
					showView();
					listener.onFinishLoadData("File");
					MLog.s("fragment--path-"+path);
				}
			} else {
				MLog.s("fragment--null-");
			}

		}

		@Override
		public void onFail(int statusCode) {
			// A failed read is reported with the same "File" tag, so the listener can tell it from
			// a web failure.
			listener.onLoadFailed("File");
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}

	}

	/**
	 * Replaces the adapter's groups with newsList rather than appending, and logs how many
	 * milliseconds that took.
	 */
	private void showView() {
		long startTime = System.currentTimeMillis();
		adapter.setNewsGroups(newsList);
		adapter.notifyDataSetChanged();
		long endTime = System.currentTimeMillis();
		long time = endTime - startTime;
		MLog.i("showView file Time=" + time);
	}

}
