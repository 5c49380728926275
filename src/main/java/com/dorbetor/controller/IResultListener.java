/*
 * onFinish receives the parsed result as a string-keyed map, and isHasMoreData reports whether
 * more data is available.
 */
package com.dorbetor.controller;

import java.util.Map;

/** Progress of an action, on the UI thread: onStart, then onFinish or onFail, then isHasMoreData. */
public interface IResultListener {

	void onStart();

	void onFinish(Map<String, Object> result);

	/** -99 no network, -4 no answer, otherwise the server's error code or one of ActionConstants. */
	void onFail(int statusCode);

	void isHasMoreData(boolean hasMoreData);
}
