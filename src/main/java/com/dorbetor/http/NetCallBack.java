/*
 * Three outcomes of a NetTaskBase request, each carrying the tag the task was created with, so one
 * receiver can serve several requests.
 */
package com.dorbetor.http;

import com.dorbetor.entry.Result;

/** Answers of a NetTask, delivered on the UI thread. onSuccess always gets a Result. */
public interface NetCallBack {

	void onSuccess(int tag, Object obj, Result result);

	/** result is null when no answer could be read. */
	void onFailure(int tag, Throwable t, Result result);

	void onNetworkUnavailable(int tag);
}
