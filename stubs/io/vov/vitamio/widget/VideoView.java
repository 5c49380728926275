// Stand-in for Vitamio's VideoView: the platform VideoView, with Vitamio's listener types and calls.
package io.vov.vitamio.widget;

import android.content.Context;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    private MediaController mediaController;

    public VideoView(Context context) {
        super(context);
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        super.setMediaController(controller);
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                // Each callback gets a new wrapper, so the mp objects of different callbacks are
                // never the same instance. Vitamio passes its one player every time.
                listener.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(new MediaPlayer(mp));
            }
        });
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(new MediaPlayer(mp), what, extra);
            }
        });
    }

    /** The platform view always fits the video into its parent keeping the aspect (Vitamio's layout 4). */
    public void setVideoLayout(int layout, float aspectRatio) {
        requestLayout();
    }

    /** The platform controller has one layout for every mode. */
    public void setMode(int mode) {
    }

    public void setFullScreenDrawable(int resId) {
        if (mediaController != null) {
            mediaController.setFullScreenDrawable(resId);
        }
    }

    public void seekTo(long position) {
        // Vitamio's VideoView takes the position as a long. The platform seekTo takes int
        // milliseconds, so the value is narrowed here.
        seekTo((int) position);
    }
}
