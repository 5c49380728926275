/*
 * Reads the cached list at getPath(params) and reports whether one was found.
 */
package com.dorbetor.action.file;

import android.content.Context;

import com.dorbetor.utils.FileUtils;

import java.util.Map;

/** Reads a cached list of NewsGroup into "data". */
public class GetNewsGroupResultByFile extends BaseFileAction {

	@Override
	protected boolean onExecute(Context context, Map<String, Object> params) {
		Object data = FileUtils.unserializeObject(getPath(params));
		// Put even when null, so a stale "data" entry is replaced and the listener hears onFail.
		params.put("data", data);
		return data != null;
	}
}
