/*
 * Implements PDVideoViewHelper on top of PDLiveView, which wraps the platform VideoView. attach
 * builds the PDLiveView, wires its play-all button to ask pdVideoView for a size change, and adds
 * it to the frame. Later calls forward to that view. isFullScreen, written by reSize, is shared
 * with the button click, which reads it to pick the direction. reSize, hideMediaCotroller and
 * enableMediaCotroller read the view without a null check, so they need attach to have run first.
 */
package com.dorbetor.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorbetor.video.R;

public class PDAndroidVideoViewHelper implements PDVideoViewHelper {
    private Context context;
    private PDVideo pdVideo;
    private PDVideoView pdVideoView;
    /**
     * Written only in reSize; true only after MODE_FULL_SCREEN, false for every other mode.
     */
    private boolean isFullScreen;
    private ViewGroup frame;
    private PDLiveView androidVideoView;
    private ViewGroup videoViewRoot;

    public PDAndroidVideoViewHelper(Context context, PDVideoView pdVideoView) {
        this.context = context;
        this.pdVideoView = pdVideoView;
    }

    @Override
    public void attach(ViewGroup videoViewRoot, ViewGroup frame) {
        this.videoViewRoot = videoViewRoot;
        this.frame = frame;
        androidVideoView = new PDLiveView(context, pdVideoView);
        androidVideoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        androidVideoView.getPlayAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles: MODE_EXIT_FULL_SCREEN (3) after this helper last got MODE_FULL_SCREEN
                // (2), otherwise MODE_FULL_SCREEN.
                if (isFullScreen) {
                    pdVideoView.reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
                } else {
                    pdVideoView.reSize(true, OnReSizeListener.MODE_FULL_SCREEN);
                }
            }
        });
        frame.addView(androidVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void dettach(ViewGroup frame) {
        if (androidVideoView != null) {
            // Only removes the view from the frame; androidVideoView keeps its reference, so the
            // null guards in the other methods still pass afterwards.
            frame.removeView(androidVideoView);
        }
    }

    @Override
    public void play(PDVideo pdVideo, long seekPosition) {
        this.pdVideo = pdVideo;
        if (androidVideoView != null) {
            // PDLiveView loads and starts the URL only when it is non-empty, so an empty URL
            // leaves playback untouched; seekPosition is not used here.
            androidVideoView.setUrlPath(pdVideo.getUrl(), pdVideo.getTitle());
        }
    }

    @Override
    public void pause() {
        if (androidVideoView != null) {
            androidVideoView.pause();
        }
    }

    @Override
    public void resume() {
        if (androidVideoView != null) {
            // start in PDLiveView does nothing until a non-empty URL has been set.
            androidVideoView.start();
        }
    }

    @Override
    public void stop() {
        if (androidVideoView != null) {
            androidVideoView.stop();
        }
    }

    @Override
    public long getSeekPosition() {
        // Returns 0 before attach; otherwise the VideoView's current position.
        return androidVideoView == null ? 0 : androidVideoView.getSeekPosition();
    }

    @Override
    public boolean isPlaying() {
        return androidVideoView == null ? false : androidVideoView.isPlaying();
    }

    @Override
    public void reSize(int mode) {
        androidVideoView.setMode(mode);
        // The icon shows the next action: the small-screen icon while full, the full-screen icon
        // for origin, half screen and exit.
        if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
            isFullScreen = true;
            androidVideoView.getPlayAll().setImageResource(R.drawable.video_list_small_screen); // 图片式样在这里设置 播放栏小图片
        } else {
            isFullScreen = false;
            androidVideoView.getPlayAll().setImageResource(R.drawable.video_list_full_screen); // 图片式样在这里设置 播放栏小图片
        }
        // Deferred through the view's message queue, so focus is requested after this call and any
        // layout changes it triggers have been queued.
        androidVideoView.post(new Runnable() {
            @Override
            public void run() {
                androidVideoView.requestFocus();
            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void hideMediaCotroller() {
        androidVideoView.hideBottom(true);
    }

    @Override
    public void enableMediaCotroller(boolean enable) {
        androidVideoView.setEnableMediaController(enable);
    }

    @Override
    public void setStatusImage(int res, String state) {
        if (androidVideoView != null) {
            if (androidVideoView.getTv_status() != null) {
            }
        }
    }

    @Override
    public void setOnFullScreenClickListener(View.OnClickListener onClickListener) {

    }
}
