/*
 * Base for requests that report through NetCallBack; subclasses override doInBackground, store any
 * exception in mThrowable and return the parsed result.
 */
package com.dorbetor.http;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.base.App;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.pdframework.util.CommonUtils;

/**
 * A request whose doInBackground returns a BaseResult. Without a network nothing is sent and the
 * callback hears onNetworkUnavailable. A result with a Result block goes to onSuccess with its data,
 * anything else to onFailure.
 */
public class NetTaskBase extends AsyncTask<Object, Integer, Object> {

	protected int mTag;
	protected Context mContext;
	protected NetCallBack mNetCallBack;
	/** What went wrong in doInBackground, handed to onFailure. */
	protected Throwable mThrowable;

	public NetTaskBase(int mTag, Context mContext, NetCallBack mNetCallBack) {
		this.mTag = mTag;
		this.mContext = mContext;
		this.mNetCallBack = mNetCallBack;
	}

	@Override
	protected void onPreExecute() {
		if (!CommonUtils.isNetworkConnected(App.getInstance())) {
			// Cancelling before the background step makes AsyncTask skip doInBackground and call
			// onCancelled instead of onPostExecute, so the callback hears only
			// onNetworkUnavailable.
			cancel(true);
			if (mNetCallBack != null) {
				mNetCallBack.onNetworkUnavailable(mTag);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Object o) {
		if (mNetCallBack == null) {
			return;
		}
		BaseResult result = o instanceof BaseResult ? (BaseResult) o : null;
		// Example: a BaseResult whose Result block is null goes to onFailure with a null result,
		// and so does any return that is not a BaseResult, such as null or a list.
		if (result != null && result.getResult() != null) {
			mNetCallBack.onSuccess(mTag, result.getData(), result.getResult());
		} else {
			mNetCallBack.onFailure(mTag, mThrowable, result == null ? null : result.getResult());
		}
	}
}
