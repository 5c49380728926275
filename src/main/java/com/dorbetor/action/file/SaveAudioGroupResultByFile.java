package com.dorbetor.action.file;

import android.content.Context;

import com.dorbetor.utils.FileUtils;

import java.util.Map;

/** Caches the audio channel's TopicObject in "data". */
public class SaveAudioGroupResultByFile extends BaseFileAction {

	@Override
	protected boolean onExecute(Context context, Map<String, Object> params) {
		FileUtils.serializeObject(getPath(params), params.get("data"));
		return true;
	}
}
