/*
 * Posts a category id and a day to the some-day-notices endpoint through HttpBot on a background
 * thread and returns what SomeDayNewsListJsonParser makes of the reply. NetTaskBase then routes
 * that return value to the callback.
 */
package com.dorbetor.http;

import android.content.Context;

import com.dorbetor.manager.parser.json.SomeDayNewsListJsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one day's live notices for a category. Takes the params map with "categoryid" and
 * "data" (the day, yyyyMMdd); the callback gets a list holding one group of that day's items.
 */
public class GetSomeDayNewsListAsyncTask extends NetTaskBase {

	private static final String URL = "http://api.newsapp.example:80/live/somedaynotices";

	public GetSomeDayNewsListAsyncTask(int tag, Context context, NetCallBack callBack) {
		super(tag, context, callBack);
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// params[0] must be a Map; anything else throws ClassCastException, which lands in
			// mThrowable like any network or parse error.
			Map<String, Object> objectParams = (Map<String, Object>) params[0];
			Map<String, String> form = new HashMap<String, String>();
			form.put("categoryid", (String) objectParams.get("categoryid"));
			// The day is read from the caller's "data" entry but is sent to the server as "date".
			form.put("date", (String) objectParams.get("data"));
			String json = HttpBot.getInstance().post(URL, form);
			return SomeDayNewsListJsonParser.getSomeDayNewsGroup(json);
		} catch (Exception e) {
			mThrowable = e;
		}
		return null;
	}
}
