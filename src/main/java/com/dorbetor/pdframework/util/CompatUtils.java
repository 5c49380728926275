/*
 * Runs an AsyncTask on the shared thread-pool executor, so tasks run in parallel instead of
 * queuing serially.
 */
package com.dorbetor.pdframework.util;

import android.os.AsyncTask;

public class CompatUtils {

	@SafeVarargs
	public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
