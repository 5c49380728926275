/*
 * Asks the server for its latest version by posting the app's current version code and platform
 * name, then passes the parsed Version to the listener under "news_list_by_web". The listener
 * reaches GetVersionAsyncTask through its constructor rather than through a field of the action,
 * so each task reports to the listener it was created with.
 */
package com.dorbetor.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.Version;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.pdframework.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:通过网络获取服务器最新版本的版本号
 */
public class GetVersionByWeb extends BaseWebAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		resultListener.onStart();

		try {
			new GetVersionAsyncTask(resultListener).execute();
		} catch (Exception e) {

		}
	}

	/**
	 * 获取版本号
	 */
	class GetVersionAsyncTask extends AsyncTask<Void, Void, Version> {
		IResultListener resultListener;

		public GetVersionAsyncTask(IResultListener resultListener) {
			this.resultListener = resultListener;
		}

		@Override
		protected Version doInBackground(Void... params) {
			Version version = null;
			try {
				Map<String, String> param = new HashMap<String, String>();
				// The numeric version code is converted to a String because the parameter map
				// holds only strings.
				String versionCode = CommonUtils.getCurrentVersionCode(App.getInstance())+"";
				
				param.put("appversion", versionCode);
				param.put("platform", "android");
				String url = "http://api.newsapp.example:80/views/version";

				version = SystemManager.getInstance().getVersionByWeb(url, param, "POST");
			} catch (Exception e) {

			}
			return version;
		}

		@Override
		protected void onPostExecute(Version result) {
			// An exception in doInBackground leaves version null, so it also ends up here as
			// SHOW_DATA_EMPTY.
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
