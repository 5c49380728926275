/*
 * Keeps one shared PDVideoManager that holds the current PDVideoView and sends playback commands
 * to it. A call to play reuses the current view when the same video, matched by id, is already
 * playing. Otherwise it stops and detaches the old view, creates a new PDVideoView inside the
 * given root ViewGroup and starts it there. The static listener is told before each new playback
 * starts. The bound pdVideo and currentVideoView are shared state: detach clears pdVideo but keeps
 * currentVideoView, so later mode and playing queries still reach the old view.
 */
package com.dorbetor.video;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

public class PDVideoManager {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static PDVideoManager manager;
    /**
     * Set by play to the view it created. It is not cleared by detach, so pause, resume and
     * getMode keep acting on the last view.
     */
    private PDVideoView currentVideoView;
    /**
     * The video bound to the current view. detach sets it to null, which makes isSelfPlaying and
     * isPlayingLive return false.
     */
    private PDVideo pdVideo;

    public static final String TEST_URL_M3U8 = "http://live-hls.example/2010/cctven/hls/live_200.m3u8";
    public static final String TEST_URL_TS = " http://tvplayer.example/hls.php/id/20160510_5871_irer_gbym/type/iphone";
    public static final String TEST_URL_RTMP = "rtmp://vlive.example/2010/1-2016-4-12-1430/live_2";
    public static final String TEST_URL_MP4 = "http://audio.example/videofile2//AnHuiHD/2015/09/09/AnHuiHD_2500000_20150909_14982616_0_114_android_l.mp4";

    /**
     * Static, so the one listener applies to every play call on the singleton; onPlay fires before
     * the view starts playing.
     */
    private static OnStateChangeListener onStateChangeListener;

    public static void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        PDVideoManager.onStateChangeListener = onStateChangeListener;
    }

    public void setCurrentVideoView(PDVideoView currentVideoView) {
        this.currentVideoView = currentVideoView;
    }

    public interface OnStateChangeListener {
        void onPlay();
    }

    private PDVideoManager() {
    }

    public static PDVideoManager getInstance() {
        if (manager == null)
            manager = new PDVideoManager();
        return manager;
    }

    public int getMode() {
        // Returns -1 when no view exists yet, which matches the initial mode of a PDVideoView that
        // has never been resized.
        return currentVideoView != null ? currentVideoView.getMode() : -1;
    }

    private void play(PDVideoView videoView, PDVideo pdVideo, long seekPosition, long delayTime) {
        if (pdVideo == null) return;
        if (onStateChangeListener != null) {
            onStateChangeListener.onPlay();
        }
        // The view is passed as both the target and the first argument.
        videoView.play(videoView, pdVideo, seekPosition, delayTime);
    }

    public PDVideoView play(Activity activity, ViewGroup videoViewRoot, PDVideo pdVideo, long delayTime) {
        // Same as the longer overload, starting at position 0.
        return play(activity, videoViewRoot, pdVideo, 0, delayTime);
    }

    public PDVideoView play(Activity activity, ViewGroup videoViewRoot, PDVideo pdVideo, long seekPosition,
                    long delayTime) {
        PDVideoView videoView = null;
        // A repeat request for the same playing video returns the existing view untouched, so
        // playback does not restart or seek.
        if (isSelfPlaying(pdVideo)) {
            videoView = currentVideoView;
        } else {
            // A null video leaves everything as it is and returns whatever view is current,
            // possibly null.
            if (pdVideo == null) return currentVideoView;
            // The old view is paused before it is removed from its root.
            stop();
            detach();
            // Must come after detach, because detach sets pdVideo to null and would otherwise
            // clear the new video.
            this.pdVideo = pdVideo;
            videoView = addVideoView(activity, videoViewRoot);
            this.currentVideoView = videoView;
            play(videoView, pdVideo, seekPosition, delayTime);
        }
        // In both branches this equals videoView.
        return currentVideoView;
    }

    public void setMode(int mode) {
    }

    public void pause() {
        if (currentVideoView != null)
            currentVideoView.pause();
    }

    public boolean isPlaying() {
        return currentVideoView == null ? false : currentVideoView.isPlaying();
    }

    public void resume() {
        if (currentVideoView != null)
            currentVideoView.resume();

    }

    public void stop() {
        if (currentVideoView != null)
            currentVideoView.stop();
    }

    public void detach() {
        // Removes the view from its root and lets its helper release the frame.
        if (currentVideoView != null)
            currentVideoView.detach();
        Log.i("People", "Video:detach");
        pdVideo = null;
    }

    public boolean isPlayingLive() {
        // True only while a bound video is playing and its URL passes isLiveVideo.
        return pdVideo != null && isPlaying() && isLiveVideo(pdVideo.getUrl());
    }

    public long getSeekPosition() {
        return currentVideoView == null ? 0 : currentVideoView.getSeekPosition();
    }

    public PDVideo getPdVideo() {
        return pdVideo;
    }

    /**
     * Creates the view with a reference to the root, so it can later move and resize that root,
     * then appends it as the root's last child.
     */
    private PDVideoView addVideoView(Activity activity, ViewGroup videoViewRoot) {
        PDVideoView currentVideoView = new PDVideoView(activity, videoViewRoot);
        videoViewRoot.addView(currentVideoView);
        return currentVideoView;
    }

    public PDVideoView getCurrentVideoView() {
        return currentVideoView;
    }

    private boolean isSelfPlaying(PDVideo pdVideo) {
        // A null video or one with an empty URL never counts as already playing.
        if (pdVideo == null || TextUtils.isEmpty(pdVideo.getUrl()))
            return false;
        Log.i("People", "Video:isSelfPlaying");
        // Needs a bound video, active playback and equal ids; a different URL with the same id
        // still counts as the same video.
        return this.pdVideo != null && isPlaying() && pdVideo.getId().equals(this.pdVideo.getId());
    }


    public static boolean isLiveVideo(String url) {
        return url != null && (url.contains("rtmp") || url.contains("RTMP") || url.endsWith("m3u8") || url.endsWith
                ("M3U8"));
    }
}
