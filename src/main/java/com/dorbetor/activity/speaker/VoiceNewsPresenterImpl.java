/*
 * Holds the read-aloud view and its activity. Creating the presenter immediately asks the view to
 * show its unread count, so the view is updated during construction.
 */
package com.dorbetor.activity.speaker;

import android.app.Activity;

import com.dorbetor.activity.ttslayout.TextToSpeaker;

/** Presents the read-aloud news state to its view. */
public class VoiceNewsPresenterImpl {

	private final TextToSpeaker view;
	private final Activity activity;

	public VoiceNewsPresenterImpl(TextToSpeaker view, Activity activity) {
		this.view = view;
		this.activity = activity;
		view.showUnReadVoiceNewsNum();
	}
}
