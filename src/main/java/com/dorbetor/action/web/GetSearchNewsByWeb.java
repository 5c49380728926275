/*
 * Runs a keyword search through a NetTaskBase subclass and delivers the grouped results to the
 * listener inside the caller's own params map. onExecute creates Task with a NetCallBack.
 * Task.doInBackground turns the object map into string parameters and calls SystemManager. On
 * success the callback tags every returned GroupData with the request's "listen" value before
 * calling onFinish. The manager field is set in onExecute and read by Task, so Task works only
 * after onExecute.
 */
package com.dorbetor.action.web;

import android.content.Context;

import com.dorbetor.constants.ActionConstants;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.SearchResult;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTaskBase;
import com.dorbetor.manager.SystemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 综合搜索
 */
public class GetSearchNewsByWeb extends BaseWebAction {

	private SystemManager manager;
	private IResultListener resultListener;

	@Override
	public void onExecute(final Context context,
							 final Map<String, Object> params, final IResultListener resultListener) {
		this.resultListener = resultListener;

		try {
			manager = SystemManager.getInstance();
			new Task(0, context, new NetCallBack() {

				public void onSuccess(int tag, Object obj, com.dorbetor.entry.Result result) {
					// Success needs both error code 0 and a non-null payload; otherwise the
					// result's own error code goes to onFail, and isHasMoreData is reported after
					// either branch.
					if (result.getErrorCode() == 0 && obj != null) {
						// 设置params的值
						String listen = (String) params.get("listen");
						ArrayList<GroupData> newsList = processResult((ArrayList<GroupData>) obj, listen);
						params.put("data", newsList);

						resultListener.onFinish(params);
					} else {
						resultListener.onFail(result.getErrorCode());
					}
					resultListener.isHasMoreData(result.isHasMoreData());
				}

				public void onFailure(int tag, Throwable error,
									  com.dorbetor.entry.Result result) {
					if (result == null) {
						// With no Result there is no error code, so the fixed code -4 is reported
						// and no more data is signalled.
						resultListener.onFail(-4);
						resultListener.isHasMoreData(false);
					} else {
						resultListener.onFail(result.getErrorCode());
						resultListener.isHasMoreData(result.isHasMoreData());
					}

				}

				@Override
				public void onNetworkUnavailable(int tag) {
				}
			}).execute(params);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
	/**
	 * 处理数据
	 */
	public ArrayList<GroupData> processResult(ArrayList<GroupData> newsList, String listen) {
		// Changes each GroupData in place and returns the same list; an empty list comes back
		// unchanged.
		for (int i = 0; i < newsList.size(); i++) {
			GroupData gData = newsList.get(i);
			gData.setListen(listen);
		}
		return newsList;
	}

	private class Task extends NetTaskBase {

		public Task(int mTag, Context mContext, NetCallBack mNetCallBack) {
			super(mTag, mContext, mNetCallBack);
		}

		@Override
		protected Object doInBackground(Object... params) {
			SearchResult result = null;

			try {
				Map<String, Object> objectParamMap = (Map<String, Object>) params[0];
				String key = (String) objectParamMap.get("key_word");
				// last_index is sent as maxid with a fixed count of 20; missing keys leave null
				// values in the string map.
				String maxid = (String) objectParamMap.get("last_index");
				String listen = (String) objectParamMap.get("listen");

				Map<String, String> stringParamMap = new HashMap<String, String>();
				stringParamMap.put("keyword", key);
				stringParamMap.put("maxid", maxid);
				stringParamMap.put("count", "20");
				stringParamMap.put("listen", listen);

				String url = "http://api.newsapp.example:80/search/search";
				result = manager.getSearchNewsByWeb(url, stringParamMap, "POST");

			} catch (Exception e) {

			}
			return result;
		}

	}

}
