/*
 * Playback callbacks; PDVideoView implements them and passes each to an optional external
 * listener.
 */
package com.dorbetor.video;

public interface PDVideoStateChangeListener {

    void onPlay();

    void onPause();

    void onStop();

    void onComplete();

    void onError(int what, int extra);
}
