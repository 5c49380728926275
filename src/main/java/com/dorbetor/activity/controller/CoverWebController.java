/*
 * Fetches the cover page in the background and saves it to a cache file, and getCover reads that
 * file back. A cover fetched now is what a later call to getCover returns.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.Cover;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.utils.FileUtils;

/**
 * Fetches the cover page and keeps it on file for the next start (LoadingActivity).
 */
public class CoverWebController extends BaseController {

	public CoverWebController(Activity activity) {
	}

	private static String getCoverPath() {
		return FileUtils.getCacheFilePath("cover", "cover");
	}

	/** The cover the last start kept, or null before any. */
	public static Cover getCover() {
		// Any object that is not a Cover, null included, yields null.
		Object saved = FileUtils.unserializeObject(getCoverPath());
		return saved instanceof Cover ? (Cover) saved : null;
	}

	@Override
	public void getData() {
		new AsyncTask<Void, Void, BaseResult>() {
			@Override
			protected BaseResult doInBackground(Void... params) {
				BaseResult result = new HttpRequestUtils().getCoverPage();
				// Only a reply with error code 0 and Cover data overwrites the file. A failed
				// fetch leaves the last saved cover in place.
				if (result != null && result.getResult() != null && result.getResult().getErrorCode() == 0
						&& result.getData() instanceof Cover) {
					FileUtils.serializeObject(getCoverPath(), result.getData());
				}
				return result;
			}
		}.execute();
	}
}
