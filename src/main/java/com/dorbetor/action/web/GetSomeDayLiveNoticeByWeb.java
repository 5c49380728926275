/*
 * Runs GetSomeDayNewsListAsyncTask with the caller's params and forwards the outcome to the
 * listener. On success it writes the payload under "data" and the Result under "result" into that
 * same map and hands it to onFinish. Failures and an unavailable network are reported as bare
 * codes.
 */
package com.dorbetor.action.web;

import android.content.Context;

import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.Result;
import com.dorbetor.http.GetSomeDayNewsListAsyncTask;
import com.dorbetor.http.NetCallBack;

import java.util.Map;

public class GetSomeDayLiveNoticeByWeb extends BaseWebAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			final IResultListener resultListener) {
		try {
			new GetSomeDayNewsListAsyncTask(0, context, new NetCallBack() {

				@Override
				public void onSuccess(int tag, Object obj,
						Result result) {

					// Only the error code decides success, so a null obj is still stored under
					// "data".
					if (result.getErrorCode() == 0) {
						params.put("data", obj);
						params.put("result", result);
						resultListener.onFinish(params);
					} else {
						resultListener.onFail(result.getErrorCode());
					}
					resultListener.isHasMoreData(result.isHasMoreData());
				}

				@Override
				public void onFailure(int tag, Throwable error,
						Result result) {
					if (result == null) {
						resultListener.onFail(-4);
						resultListener.isHasMoreData(false);
					} else {
						resultListener.onFail(result.getErrorCode());
						resultListener.isHasMoreData(result.isHasMoreData());
					}

				}

				@Override
				public void onNetworkUnavailable(int tag) {
					// Unlike onFailure, this path does not call isHasMoreData.
					resultListener.onFail(-99);
				}
			}).execute(params);
		} catch (Exception e) {
			e.printStackTrace();
			resultListener.onFail(1);
		}
	}

}
