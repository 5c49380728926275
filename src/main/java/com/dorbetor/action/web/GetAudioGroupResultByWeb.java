package com.dorbetor.action.web;

import android.content.Context;

import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.http.HttpBot;
import com.dorbetor.manager.parser.json.TopicJsonParser;

import java.util.Map;

/** The audio channel, laid out like a topic page; "data" is the TopicObject. */
public class GetAudioGroupResultByWeb extends BaseWebAction {

	private static final String URL = "http://api.newsapp.example:80/content/getaudiolist";

	@Override
	public void onExecute(Context context, final Map<String, Object> params, IResultListener listener) {
		listener.onStart();
		new ListTask(context, params, listener) {
			@Override
			protected BaseResult fetch() throws Exception {
				String json = HttpBot.getInstance().post(URL, toForm(params, "categoryid", "categorytype",
						"systype", "maxid", "sinceid", "time_request"));
				return TopicJsonParser.getTopicResult(json);
			}
		}.execute();
	}
}
