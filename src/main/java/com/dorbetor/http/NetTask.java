/*
 * Dispatches on mTag to one HttpRequestUtils call with the String arguments given to execute, and
 * returns its answer for NetTaskBase to route.
 */
package com.dorbetor.http;

import android.content.Context;

/**
 * Runs one request picked by tag and hands its data to the callback:
 * 5 (articleId, commentId) like a comment, 13 () life services, 31 (articleId, videoId, type) counts and live state,
 * 32 (articleId, categoryId) all live notices, 33 (categoryId, "yyyy-MM-dd") a month's live days.
 */
public class NetTask<P, G, R> extends NetTaskBase {

	public NetTask(int tag, Context context, NetCallBack callBack) {
		super(tag, context, callBack);
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpRequestUtils http = new HttpRequestUtils();
		try {
			// Too few arguments or a non-String argument throws, and the exception is stored in
			// mThrowable; an unknown tag returns null, which the base class reports as onFailure
			// with no throwable.
			switch (mTag) {
			case 5:
				return http.supportComment((String) params[0], (String) params[1]);
			case 13:
				return http.getLifeService();
			case 31:
				return http.getLiveStatus((String) params[0], (String) params[1], (String) params[2]);
			case 32:
				return http.getLiveNotice((String) params[0], (String) params[1]);
			case 33:
				return http.getCalenderSomeMonthLiveStatus((String) params[0], (String) params[1]);
			default:
				break;
			}
		} catch (Exception e) {
			mThrowable = e;
		}
		return null;
	}
}
