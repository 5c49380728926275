/*
 * Writes the TopicObject's news groups to the cache file and always reports success.
 */
package com.dorbetor.action.file;

import android.content.Context;

import com.dorbetor.entry.TopicObject;
import com.dorbetor.utils.FileUtils;

import java.util.Map;

/** Caches the news groups of the audio channel's TopicObject in "data", the list GetNewsGroupResultByFile reads. */
public class SaveAudioGroupResultByFile extends BaseFileAction {

	@Override
	protected boolean onExecute(Context context, Map<String, Object> params) {
		// "data" must hold a TopicObject; anything else throws on the cast.
		FileUtils.serializeObject(getPath(params), ((TopicObject) params.get("data")).getNewsGroups());
		return true;
	}
}
