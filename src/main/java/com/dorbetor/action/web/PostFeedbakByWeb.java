/*
 * Submits user feedback text and contact details to the feedback endpoint and reports success or
 * SHOW_POST_FAIL to the listener. onExecute copies "content" and "contact" into fields before
 * starting PostFeedBackMsgAsyncTask, which reads them on its background thread and adds a fixed
 * title.
 */
package com.dorbetor.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.constants.ActionConstants;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.manager.FeedBackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 建议与反馈数据
 */
public class PostFeedbakByWeb extends BaseWebAction {
	private FeedBackManager manager;
	private IResultListener resultListener;
	private String feed;
	private String contacts;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;

		// With a null map the fields keep their earlier values, which are null on a fresh
		// instance, and those values are still sent.
		if (params != null) {
			feed = (String) params.get("content");
			contacts = (String) params.get("contact");
		}

		try {
			manager = FeedBackManager.getInstance();
			new PostFeedBackMsgAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	/**
	 * 获取数据Task
	 */
	class PostFeedBackMsgAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean flag=false;
			try {

				HashMap<String, String> nv = new HashMap<String, String>();
				nv.put("content", feed);
				nv.put("contact", contacts);
				nv.put("title", "用户反馈");
				String url = "http://api.newsapp.example:80/views/feedback";
				 flag = manager.submitFeedBackMsg(url, nv,
						"POST");

			} catch (Exception e) {
				// An exception yields false, so onPostExecute reports SHOW_POST_FAIL.
				return false;
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// onFinish gets null because a successful submit returns no data.
			if (result) {
				resultListener.onFinish(null);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}

		}
	}
}
