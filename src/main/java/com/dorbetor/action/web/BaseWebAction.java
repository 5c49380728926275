/*
 * Base for the web actions. A subclass builds a form with toForm and runs a ListTask. The task's
 * fetch posts on a worker thread, and its callback turns the answer into params entries and
 * listener calls.
 */
package com.dorbetor.action.web;

import android.content.Context;

import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.Result;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTaskBase;

import java.util.HashMap;
import java.util.Map;

/** An action that fetches from the web; execute hands straight to onExecute. */
public abstract class BaseWebAction {

	/**
	 * Adds nothing before onExecute, so each subclass must start the listener and the task itself.
	 */
	public void execute(Context context, Map<String, Object> params, IResultListener listener) {
		onExecute(context, params, listener);
	}

	public abstract void onExecute(Context context, Map<String, Object> params, IResultListener listener);

	/** The named entries of params as form fields; a missing value is sent as "". */
	protected static Map<String, String> toForm(Map<String, Object> params, String... keys) {
		Map<String, String> form = new HashMap<String, String>();
		// Only the listed keys are sent. For example, keys maxid and sinceid with params {maxid=5}
		// give maxid="5" and sinceid="".
		for (String key : keys) {
			Object value = params.get(key);
			form.put(key, value == null ? "" : String.valueOf(value));
		}
		return form;
	}

	/**
	 * Fetches a list off the UI thread. Success puts "data", "result" and "time_response" into
	 * params and calls onFinish(params); a server error code goes to onFail, no answer is onFail(-4)
	 * and no network onFail(-99). isHasMoreData follows onFinish and onFail.
	 */
	protected abstract static class ListTask extends NetTaskBase {

		protected ListTask(Context context, final Map<String, Object> params, final IResultListener listener) {
			// Every list task passes tag 0. The callback captures the given params and listener,
			// so both must be non-null.
			super(0, context, new NetCallBack() {

				@Override
				public void onSuccess(int tag, Object obj, Result result) {
					// Only error code 0 counts as success; any other code goes to onFail with the
					// code itself.
					if (result.getErrorCode() == 0) {
						params.put("data", obj);
						params.put("result", result);
						params.put("time_response", result.getResponseTimestamp());
						listener.onFinish(params);
					} else {
						listener.onFail(result.getErrorCode());
					}
					// Called after onFinish or onFail, so the listener learns the paging state
					// last.
					listener.isHasMoreData(result.isHasMoreData());
				}

				@Override
				public void onFailure(int tag, Throwable t, Result result) {
					// No result at all counts as no answer, so paging is also switched off.
					if (result == null) {
						listener.onFail(-4);
						listener.isHasMoreData(false);
					} else {
						listener.onFail(result.getErrorCode());
						listener.isHasMoreData(result.isHasMoreData());
					}
				}

				@Override
				public void onNetworkUnavailable(int tag) {
					listener.onFail(-99);
				}
			});
		}

		/** The parsed answer, or null when it could not be read. */
		protected abstract BaseResult fetch() throws Exception;

		@Override
		protected Object doInBackground(Object... params) {
			try {
				return fetch();
			} catch (Exception e) {
				// The exception is kept in mThrowable, and null is returned in place of a result.
				mThrowable = e;
				return null;
			}
		}
	}
}
