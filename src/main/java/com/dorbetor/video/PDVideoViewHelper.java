/*
 * Contract for the playback backend that PDVideoView creates in attach: it hosts the player in the
 * given frame, controls playback and the media controller, and reacts to mode changes.
 */
package com.dorbetor.video;

import android.view.View;
import android.view.ViewGroup;

public interface PDVideoViewHelper {
    void attach(ViewGroup videoViewRoot, ViewGroup frame);

    void reSize(int mode);

    void dettach(ViewGroup frame);

    boolean isPlaying();

    void resume();

    void pause();

    void play(PDVideo pdVideo, long l);

    void stop();

    long getSeekPosition();

    void hideMediaCotroller();

    void enableMediaCotroller(boolean enable);

    void reset();

    void setStatusImage(int res, String text);

    void setOnFullScreenClickListener(View.OnClickListener onClickListener);
}
