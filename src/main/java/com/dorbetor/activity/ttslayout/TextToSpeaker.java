/*
 * One-method view contract; VoiceNewsPresenterImpl calls it once when it is created.
 */
package com.dorbetor.activity.ttslayout;

/** The view side of the read-aloud news: shows how many news are still unread. */
public interface TextToSpeaker {

	void showUnReadVoiceNewsNum();
}
