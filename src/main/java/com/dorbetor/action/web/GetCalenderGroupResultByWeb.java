/*
 * Posts a calendar date in place of the channel fields to its own endpoint, and keeps the news
 * group parser.
 */
package com.dorbetor.action.web;

import java.util.Map;

/** A page of one calendar day's news groups; "data" is the list of NewsGroup. */
public class GetCalenderGroupResultByWeb extends GetNewsGroupResultByWeb {

	@Override
	protected String url() {
		return "http://api.newsapp.example:80/content/getcalenderlist";
	}

	@Override
	protected Map<String, String> form(Map<String, Object> params) {
		return toForm(params, "calenderdate", "maxid", "sinceid", "time_request");
	}
}
