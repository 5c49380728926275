package com.dorbetor.action.web;

import android.content.Context;

import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.http.HttpBot;
import com.dorbetor.manager.parser.json.NewsGroupResultJsonParser;

import java.util.Map;

/** A page of one calendar day's news groups; "data" is the list of NewsGroup. */
public class GetCalenderGroupResultByWeb extends BaseWebAction {

	private static final String URL = "http://api.newsapp.example:80/content/getcalenderlist";

	@Override
	public void onExecute(Context context, final Map<String, Object> params, IResultListener listener) {
		listener.onStart();
		new ListTask(context, params, listener) {
			@Override
			protected BaseResult fetch() throws Exception {
				String json = HttpBot.getInstance().post(URL,
						toForm(params, "calenderdate", "maxid", "sinceid", "time_request"));
				return new NewsGroupResultJsonParser().getParse(json);
			}
		}.execute();
	}
}
