/*
 * Fetches the list of past paper issues in the background and saves it to a cache file that
 * getHistory reads back.
 */
package com.dorbetor.activity.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.entry.PaperHistoryData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.utils.FileUtils;

/**
 * Fetches the past paper issues and keeps them on file.
 */
public class PaperHistoryController {

	private static String getPath() {
		return FileUtils.getCacheFilePath("paper", "history");
	}

	/** The past issues the last getData kept, or null before any. */
	public static PaperHistoryData getHistory() {
		// Anything that is not PaperHistoryData, null included, gives null.
		Object saved = FileUtils.unserializeObject(getPath());
		return saved instanceof PaperHistoryData ? (PaperHistoryData) saved : null;
	}

	public void getData(Context context) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				PaperHistoryData data = new HttpRequestUtils().getPaperHistory();
				// A failed fetch returns null and leaves the previously saved issues on file, so
				// getHistory keeps returning them.
				if (data != null) {
					FileUtils.serializeObject(getPath(), data);
				}
				return null;
			}
		}.execute();
	}
}
