/*
 * Runs a subclass's onExecute inside an AsyncTask and reports the outcome on the UI thread.
 * Subclasses only read or write the file that getPath names.
 */
package com.dorbetor.action.file;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.constants.ActionConstants;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.utils.FileUtils;

import java.util.Map;

/**
 * An action on the cached copy of a result, kept under "path_dir" and "key" of params. The file
 * work runs off the UI thread, one action after another; the listener (may be null) hears
 * onFinish(params), or onFail(ActionConstants.SHOW_DATA_EMPTY) when there was nothing to read.
 */
public abstract class BaseFileAction {

	public void execute(final Context context, final Map<String, Object> params, final IResultListener listener) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				// Runs off the UI thread, so onExecute must not touch views.
				return onExecute(context, params);
			}

			@Override
			protected void onPostExecute(Boolean done) {
				// With a null listener the file work still happens, but nothing is reported.
				if (listener == null) {
					return;
				}
				if (done) {
					listener.onFinish(params);
				} else {
					listener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				}
			}
		}.execute();
	}

	/** Does the file work; false when there was nothing to read. */
	protected abstract boolean onExecute(Context context, Map<String, Object> params);

	protected static String getPath(Map<String, Object> params) {
		// Both entries must be Strings or absent, since they are cast before FileUtils builds the
		// path from them.
		return FileUtils.getCacheFilePath((String) params.get("path_dir"), (String) params.get("key"));
	}
}
