/*
 * Delegates the whole row to the topic title template with unchanged arguments, so any change
 * there also changes this row.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorbetor.entry.NewsGroup;

/**
 * Section title above an audio player group of the audio channel.
 */
public class BaseTypeAudioTitle1Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		return BaseTypeTopicTitleTemplate.getView(convertView, newsGroup, inflater, isOnlyWifi, context);
	}
}
