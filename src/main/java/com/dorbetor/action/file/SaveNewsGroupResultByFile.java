/*
 * Writes a page of news groups to the cache file; later pages are merged with the copy already
 * stored.
 */
package com.dorbetor.action.file;

import android.content.Context;

import com.dorbetor.entry.NewsGroup;
import com.dorbetor.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/** Caches the list of NewsGroup in "data": a first page replaces the copy, "isMore" appends to it. */
public class SaveNewsGroupResultByFile extends BaseFileAction {

	@SuppressWarnings("unchecked")
	@Override
	protected boolean onExecute(Context context, Map<String, Object> params) {
		String path = getPath(params);
		ArrayList<NewsGroup> data = (ArrayList<NewsGroup>) params.get("data");
		// Only a Boolean true merges. For example, 20 cached groups plus a 10-group page are saved
		// as 30, while a missing cache file saves only the new page.
		if (Boolean.TRUE.equals(params.get("isMore"))) {
			ArrayList<NewsGroup> cached = (ArrayList<NewsGroup>) FileUtils.unserializeObject(path);
			if (cached != null) {
				cached.addAll(data);
				data = cached;
			}
		}
		FileUtils.serializeObject(path, data);
		return true;
	}
}
