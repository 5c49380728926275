/*
 * Fetches a Recommend object from one of two endpoints chosen by the caller's "flag" entry and
 * hands it to the listener under "news_list_by_web". onExecute stores the flag, manager and
 * listener in fields that the AsyncTask reads later, so the task depends on onExecute having run
 * first.
 */
package com.dorbetor.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.constants.ActionConstants;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.Recommend;
import com.dorbetor.manager.SystemManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 推荐App获取
 */
public class GetRecommendByWeb extends BaseWebAction {
	private SystemManager manager;
	private IResultListener resultListener;
	private int flag;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		this.resultListener = resultListener;
		// The cast unboxes directly, so the map must hold an Integer under "flag"; a missing key
		// throws here, before the try block.
		flag = (Integer) params.get("flag");
		try {
			manager = SystemManager.getInstance();
			new GetReCommendAsyncTask().execute();
		} catch (Exception e) {

		}
	}

	/**
	 * 获取数据Task
	 */
	class GetReCommendAsyncTask extends AsyncTask<Void, Void, Recommend> {

		@Override
		protected Recommend doInBackground(Void... params) {

			Recommend recommend = null;
			try {
				String url = "";
				if (flag == 0) {
					 url = "http://api.newsapp.example:80/views/apprecommend";
				}else if(flag ==1){
					url = "http://api.newsapp.example:80/views/hotapp";
				}
				recommend = manager.getRecommendByWeb(url, null,
						"POST");

			} catch (Exception e) {

			}

			return recommend;
		}

		@Override
		protected void onPostExecute(Recommend result) {

			// A null here covers both an exception in doInBackground and a null return from the
			// manager.
			if (result == null) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", result);
				resultListener.onFinish(map);
			}

		}
	}

}
