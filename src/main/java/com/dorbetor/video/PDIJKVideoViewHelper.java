/*
 * Implements the same PDVideoViewHelper contract on PDVideoPlayView, the media player view from
 * com.dorbetor.media. attach creates the player, adds it to the frame and routes its events back
 * to pdVideoView: the full-screen button asks for a size change, prepare reports onPlay, and
 * completion reports onComplete. isFullScreen, written by reSize, is shared by the button,
 * completion and dettach, each of which asks to leave full screen while it is true. Methods
 * without a null check (reSize, hideMediaCotroller, enableMediaCotroller,
 * setOnFullScreenClickListener) need attach to have run first.
 */
package com.dorbetor.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.dorbetor.media.PDVideoPlayView;
import com.dorbetor.video.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PDIJKVideoViewHelper implements PDVideoViewHelper {
    private Context context;
    private PDVideoPlayView pdPlayerView;
    private PDVideoView pdVideoView;
    /**
     * Written only in reSize, and read later from click, completion and detach paths.
     */
    private boolean isFullScreen;

    public PDIJKVideoViewHelper(Context context, PDVideoView pdVideoView) {
        this.context = context;
        this.pdVideoView = pdVideoView;
    }

    @Override
    public void attach(ViewGroup videoViewRoot, ViewGroup frame) {
        pdPlayerView = new PDVideoPlayView(context);
        pdPlayerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(pdPlayerView);
        pdPlayerView.getMediaController().getPlayFull().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the Android helper: exit (3) while full screen, otherwise full
                // screen (2).
                if (isFullScreen) {
                    pdVideoView.reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
                } else {
                    pdVideoView.reSize(true, OnReSizeListener.MODE_FULL_SCREEN);
                }
            }
        });
        // The frame's loading ring hides once the video plays.
        pdPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pdVideoView.onPlay();
            }
        });
        pdPlayerView.setCompletionListener(new PDVideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer iMediaPlayer) {
                // Full screen is left before completion is reported, so the listener sees the
                // screen already restored.
                if (isFullScreen) {
                    pdVideoView.reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
                }
                if (pdVideoView != null){
                    pdVideoView.onComplete();
                }
            }
        });
    }

    /**
     * Leaves full screen first, then stops and releases the player and takes it out of the frame.
     * The player reference is kept after release.
     */
    @Override
    public void dettach(ViewGroup frame) {
        if (pdPlayerView != null) {
            if (isFullScreen) {
                pdVideoView.reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
            }
            pdPlayerView.stop();
            pdPlayerView.release();
            frame.removeView(pdPlayerView);
        }
    }

    @Override
    public void play(PDVideo pdVideo, long seekPosition) {
        if (pdPlayerView != null) {
            // Starts the URL, then seeks to seekPosition; the video's title is not used by this
            // player.
            pdPlayerView.start(pdVideo.getUrl());
            pdPlayerView.seekTo(seekPosition);
        }
    }

    @Override
    public void pause() {
        if (pdPlayerView != null) {
            pdPlayerView.pause();
        }
    }

    @Override
    public void resume() {
        if (pdPlayerView != null) {
            // Continues the already loaded source without passing the URL again.
            pdPlayerView.reStart();
        }
    }

    @Override
    public void stop() {
        if (pdPlayerView != null) {
            pdPlayerView.stop();
        }
    }

    @Override
    public long getSeekPosition() {
        // Returns 0 before attach.
        return pdPlayerView == null ? 0 : pdPlayerView.getSeekPosition();
    }

    @Override
    public boolean isPlaying() {
        return pdPlayerView == null ? false : pdPlayerView.isPlay();
    }

    @Override
    public void reSize(int mode) {
        // The icon shows the next action: small-screen while full, full-screen for any other mode.
        if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
            isFullScreen = true;
            pdPlayerView.getPlayFull().setImageResource(R.drawable.video_list_small_screen); // 图片式样在这里设置 播放栏小图片
        } else {
            isFullScreen = false;
            pdPlayerView.getPlayFull().setImageResource(R.drawable.video_list_full_screen); // 图片式样在这里设置 播放栏小图片
        }
        // The runnable reads isFullScreen when it runs, not when it is posted, so two quick reSize
        // calls both apply the later value.
        pdPlayerView.post(new Runnable() {
            @Override
            public void run() {
                pdPlayerView.setFullScreen(isFullScreen);
                pdPlayerView.doOnConfigurationChanged(true);
                pdPlayerView.requestFocus();
            }
        });
    }

    @Override
    public void reset() {
    }

    @Override
    public void hideMediaCotroller() {
        pdPlayerView.hideController(true);
    }

    @Override
    public void enableMediaCotroller(boolean enable) {
        // Goes through the media controller, not through the player view as hideMediaCotroller
        // does.
        pdPlayerView.getMediaController().setShowContoller(enable);
    }

    @Override
    public void setStatusImage(int res, String message) {
    }

    @Override
    public void setOnFullScreenClickListener(View.OnClickListener onClickListener) {
        pdPlayerView.getPlayFull().setOnClickListener(onClickListener);
    }
}
