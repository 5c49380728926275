/*
 * Fetches a page of a channel's news groups. url, form and parse are the three points subclasses
 * override to reuse the same task.
 */
package com.dorbetor.action.web;

import android.content.Context;

import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.http.HttpBot;
import com.dorbetor.manager.parser.json.NewsGroupResultJsonParser;

import java.util.Map;

/** A page of a channel's news groups; "data" is the list of NewsGroup. */
public class GetNewsGroupResultByWeb extends BaseWebAction {

	@Override
	public void onExecute(Context context, final Map<String, Object> params, IResultListener listener) {
		// onStart runs on the caller's thread before the task starts.
		listener.onStart();
		new ListTask(context, params, listener) {
			@Override
			protected BaseResult fetch() throws Exception {
				// Runs on the worker thread; the form is built from params at fetch time.
				return parse(HttpBot.getInstance().post(url(), form(params)));
			}
		}.execute();
	}

	protected String url() {
		return "http://api.newsapp.example:80/content/getlist";
	}

	protected Map<String, String> form(Map<String, Object> params) {
		// The category fields pick the channel; maxid, sinceid and time_request page through it.
		return toForm(params, "categoryid", "categorytype", "systype", "maxid", "sinceid", "time_request");
	}

	protected BaseResult parse(String json) {
		return new NewsGroupResultJsonParser().getParse(json);
	}
}
