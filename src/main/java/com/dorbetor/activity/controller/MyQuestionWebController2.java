/*
 * Requests the fragment's question list from the web, caches the reply to a file and shows the
 * list in the fragment's adapter. getData posts the request with a ConnectListResultListener.
 * onStart clears the fragment's refresh flag, and onFinish or onFail sets it back. onFinish stores
 * the list in newsList, saves the result map and then hands newsList to the adapter.
 */
package com.dorbetor.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.dorbetor.action.file.SaveQuestionListByFile;
import com.dorbetor.action.web.GetQuestionListByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.template.MyQuestionAdapter;
import com.dorbetor.activity.fragment.MyQuestionFragment;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.base.App;
import com.dorbetor.controller.ActionController;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.Question;
import com.dorbetor.manager.MyAskManager;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyQuestionWebController2 {

	private ArrayList<Question> newsList;
	private PullToRefreshListView mListView;
	private MyQuestionFragment fragment;
	private MyQuestionAdapter adapter;

	/**
	 * The adapter and list view are read only here, so the fragment must already hold them when
	 * this controller is built, and later replacements in the fragment are not seen.
	 */
	public MyQuestionWebController2(MyQuestionFragment fragment) {
		this.fragment = fragment;
		this.adapter = fragment.getAdapter();
		this.mListView = fragment.getmListView();
	}

	/**
	 * Any exception while building or posting the request is only printed, and then no listener
	 * callback runs for it.
	 */
	public void getData() {
	    try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tag_id", fragment.getUserId());
			params.put("date", fragment.getUdid());
			params.put("type", -2);
			params.put("my_question_fragmenttype", fragment.getType());
			ConnectListResultListener resultListener = new ConnectListResultListener();
			ActionController.postWeb(fragment.getActivity(), GetQuestionListByWeb.class, params, resultListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ConnectListResultListener implements IResultListener {

		@Override
		public void onStart() {
			if(fragment.isRefreshFlag())
				fragment.setRefreshFlag(false);
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			//停止刷新
			mListView.onRefreshComplete();
			fragment.setRefreshFlag(true);
			// Kept in a field because showView reads it after saveData has run.
			newsList = (ArrayList<Question>) result.get("news_list_by_web");
			// saveData adds key and path_dir to this same result map before the file action
			// receives it.
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			fragment.setRefreshFlag(true);
			// The Handler binds to the calling thread's looper, so the refresh completes 100 ms
			// after this callback returns.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
				}
			}, 100);
			if(ActionConstants.SHOW_NETWORK_ERROR == statusCode){
				Toast.makeText(fragment.getActivity(), R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}
			
			// An empty reply clears the manager's list and gives the adapter null, so stale
			// questions are not left on screen.
			if (statusCode == ActionConstants.SHOW_DATA_EMPTY) {
				MyAskManager.getInstance().clearQuestionList();
				adapter.setQuestionList(null);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}		

	}
	
	private void saveData(Map<String, Object> result) {
		result.put("key", fragment.getKey());
		result.put("path_dir", fragment.getpDir());
		// With a null listener, nothing reports whether the file save succeeds.
		ActionController.postFile(fragment.getActivity(), SaveQuestionListByFile.class, result, null);

			// The timestamp is stored under the fragment's key right away, whether or not the file
			// save has finished.
			PreferenceUtils.saveLongPreference(fragment.getKey(), System.currentTimeMillis(),
				App.getInstance());
		
	}
	
	private void showView() {
		adapter.setQuestionList(newsList);
		adapter.notifyDataSetChanged();
	}
	
	

}
