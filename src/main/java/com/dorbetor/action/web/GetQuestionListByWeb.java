/*
 * Loads the user's question list, either from the ask list endpoint or from the concern list
 * endpoint, and reports it to an IResultListener. onExecute calls onStart, keeps the listener in a
 * field and starts an AsyncTask with the caller's map. In the background step the task picks the
 * endpoint from that map, builds session parameters and calls AskManager. onPostExecute then turns
 * a "code" entry into a failure or a finish. The caller's own map is reused as the result, so
 * callers get their map back with the list added.
 */
package com.dorbetor.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.Question;
import com.dorbetor.manager.AskManager;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:我的问题列表
 */
public class GetQuestionListByWeb extends BaseWebAction {
	private AskManager manager;
	/**
	 * Kept so that onPostExecute, which runs later on the main thread, reports to the same
	 * listener; a second onExecute on this instance replaces it.
	 */
	private IResultListener resultListener;
	private List<Question> newsList;
	private Question news;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;

		try {
			manager = AskManager.getInstance();
			// The whole params map is the task's single argument and arrives as params[0] in
			// doInBackground.
			new GetNewsListAsyncTask().execute(params);
		} catch (Exception e) {
			MLog.printStackTrace(e);
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}

	}

	/**
	 * 获取数据Task
	 */
	class GetNewsListAsyncTask extends
			AsyncTask<Map<String, Object>, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Map<String, Object>... params) {

			Map<String, Object> returnDate = null;
			if (params != null) {
				try {
					String must_loginurl = "";
					String localfragmenttype = (String) params[0]
							.get("my_question_fragmenttype");
					// Only the exact value "question_fragment" picks the ask list; any other
					// value, including a missing key, falls to the concern list.
					if ("question_fragment".equals(localfragmenttype)) {
						must_loginurl = "http://user.newsapp.example/userinfo/api/v3/ask/list";
					} else {
						must_loginurl = "http://user.newsapp.example/userinfo/api/v3/ask/concern/list";
					}

					Map<String, String> params_must_login = new HashMap<String, String>();
					params_must_login.put("sessionId",UserCenterManager.getUserToken(App.getInstance()));//登录用户信息
					// thirdpartyId and loginType are added only when a people id is present, while
					// sessionId is sent either way.
					if(CheckUtils.isNoEmptyStr(UserCenterManager.getPeopleId(App.getInstance()))){//已登录
						params_must_login.put("thirdpartyId",UserCenterManager.getPeopleId(App.getInstance()) );							
						params_must_login.put("loginType","0");
					}
					newsList = manager.getMyQuestion(must_loginurl,
							params_must_login);

					// When the list is null or empty and news is null, returnDate stays null and
					// onPostExecute reports SHOW_DATA_EMPTY; an exception in this block has the
					// same effect.
					if (!CheckUtils.isEmptyList(newsList) || news != null) {
						params[0].put("news_list_by_web", newsList);
						returnDate = params[0];
					}
				} catch (Exception e) {
					MLog.printStackTrace(e);
				}

			}
			return returnDate;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {

			if (result != null) {
				// The map read here is the caller's params[0], so "1", "-1" and "-2" become
				// failures, and a missing, empty or other code counts as success.
				String code = (String) result.get("code");
				if (CheckUtils.isNoEmptyStr(code)) {
					if ("1".equals(code)) {
						resultListener.onFail(5000);
					} else if ("-1".equals(code)) {
						resultListener.onFail(6000);
					} 
					else if ("-2".equals(code)) {
						resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
					} 		
					else {
						resultListener.onFinish(result);
					}
				} else {
					resultListener.onFinish(result);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}

		}
	}

}
