/*
 * Writes whatever "news_list_by_web" holds to the cache file, null included, and always reports
 * success.
 */
package com.dorbetor.action.file;

import android.content.Context;

import com.dorbetor.utils.FileUtils;

import java.util.Map;

/** Caches the question list in "news_list_by_web". */
public class SaveQuestionListByFile extends BaseFileAction {

	@Override
	protected boolean onExecute(Context context, Map<String, Object> params) {
		FileUtils.serializeObject(getPath(params), params.get("news_list_by_web"));
		return true;
	}
}
