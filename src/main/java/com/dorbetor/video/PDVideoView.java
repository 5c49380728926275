/*
 * A RelativeLayout that inflates the video frame layout, with a cover area, a loading bar and
 * close, full-screen and play buttons. It plays a PDVideo through a PDVideoViewHelper that attach
 * picks from the URL. reSize moves between the origin, min-screen, full-screen and
 * exit-full-screen modes. It does this by changing the activity's requested orientation, moving
 * and resizing the root ViewGroup, and toggling the buttons and the media controller. The view
 * receives playback callbacks as a PDVideoStateChangeListener and resize requests as an
 * OnReSizeListener, and passes events to optional external listeners. attach, reached through
 * play, must happen first: reSize does nothing before it, and several methods use the helper
 * without a null check. The context is cast to Activity.
 */
package com.dorbetor.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorbetor.video.R;

public class PDVideoView extends RelativeLayout implements PDVideoStateChangeListener, OnReSizeListener {

    private FrameLayout frame;
    private ProgressBar progressBar;
    private ImageView iv_close;
    private ImageView iv_fullScreen;
    private ImageView iv_play;

    /**
     * Inflated layout; in min screen it holds the tap-to-pause click listener.
     */
    private ViewGroup view;
    private Context context;
    private PDVideo pdVideo;
    private RelativeLayout rl_cover_container;
    /**
     * Null until the first attach; after that it is never replaced, even by detach.
     */
    private PDVideoViewHelper pdVideoViewHelper;
    private PDVideoStateChangeListener pdVideoStateChangeListener;
    private boolean hasCover;
    /**
     * Restore point for the root: taken at attach and again just before going full screen, then
     * applied when returning to origin or leaving full screen.
     */
    private ViewGroup.LayoutParams lastRootLayoutParams;
    private int lastRootX;
    private int lastRootY;
    /**
     * Only the (Context, ViewGroup) constructor sets this; the XML constructors leave it null.
     */
    private ViewGroup videoViewRoot;
    /**
     * Optional; told the mode after min-screen, origin, full-screen and exit changes.
     */
    private FloatingViewHelper floatingViewHelper;

    public FloatingViewHelper getFloatingViewHelper() {
        return floatingViewHelper;
    }

    public void setFloatingViewHelper(FloatingViewHelper floatingViewHelper) {
        this.floatingViewHelper = floatingViewHelper;
    }

    public PDVideoStateChangeListener getPdVideoStateChangeListener() {
        return pdVideoStateChangeListener;
    }

    public void setPdVideoStateChangeListener(PDVideoStateChangeListener pdVideoStateChangeListener) {
        this.pdVideoStateChangeListener = pdVideoStateChangeListener;
    }

    public boolean isPlaying() {
        return pdVideoViewHelper == null ? false : pdVideoViewHelper.isPlaying();
    }

    /**
     * Runs only while there is no helper, so a second play on the same view keeps the first
     * backend. URLs ending in m3u8 or M3U8 use PDAndroidVideoViewHelper; all others, rtmp
     * included, use PDIJKVideoViewHelper.
     */
    public void attach(PDVideo pdVideo) {
        if (pdVideoViewHelper == null) {
            this.pdVideo = pdVideo;
            String url = pdVideo.getUrl();
            Log.i("people", "live attach url=" + url);
            if (url.endsWith("m3u8") || url.endsWith("M3U8")) {
                pdVideoViewHelper = new PDAndroidVideoViewHelper(context, this);
            } else
                pdVideoViewHelper = new PDIJKVideoViewHelper(context, this);
            pdVideoViewHelper.attach(videoViewRoot, frame);
            // Saves the root's layout and position before any resize, so origin mode can restore
            // them.
            lastRootLayoutParams = videoViewRoot.getLayoutParams();
            lastRootX = (int) videoViewRoot.getX();
            lastRootY = (int) videoViewRoot.getY();
        }
    }

    /**
     * Sets up the small floating player: the media controller is hidden and disabled, and the
     * close and full-screen buttons are shown. The play button shows only when paused, and
     * isViewClickable records whether a tap on the frame should pause.
     */
    private void minScreen() {
        pdVideoViewHelper.hideMediaCotroller();
        pdVideoViewHelper.enableMediaCotroller(false);
        iv_close.setVisibility(VISIBLE);
        iv_fullScreen.setVisibility(VISIBLE);
        if (isPlaying()) {
            iv_play.setVisibility(GONE);
            isViewClickable = true;
        } else {
            iv_play.setVisibility(VISIBLE);
            isViewClickable = false;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isViewClickable) {
                    pause();
                    iv_play.setVisibility(VISIBLE);
                    isViewClickable = false;
                }
            }
        });
        // Posted 200 ms later, so the currentMode read here is the value reSize assigns after
        // minScreen returns, not the old mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (floatingViewHelper != null)
                    floatingViewHelper.onScreenChange(currentMode);
            }
        }, 200l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // In full screen, each size change pins the root to 0,0 again 5 ms later, after the layout
        // pass that moved it.
        switch (currentMode) {
            // full screen: keep the root pinned to the top-left corner
            case MODE_FULL_SCREEN:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoViewRoot.setX(0);
                        videoViewRoot.setY(0);
                    }
                }, 5l);
                break;

            default:
                break;
        }
    }

    /**
     * Like minScreen, but a tap always pauses without checking the flag, and the floating helper
     * is not told.
     */
    private void switchMinScreen() {
        pdVideoViewHelper.hideMediaCotroller();
        pdVideoViewHelper.enableMediaCotroller(false);
        iv_close.setVisibility(VISIBLE);
        iv_fullScreen.setVisibility(VISIBLE);
        if (isPlaying()) {
            iv_play.setVisibility(GONE);
        } else {
            iv_play.setVisibility(VISIBLE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
                iv_play.setVisibility(VISIBLE);
            }
        });
    }

    private void switchOraginScreen() {
        pdVideoViewHelper.enableMediaCotroller(true);
        iv_close.setVisibility(GONE);
        iv_fullScreen.setVisibility(GONE);
        iv_play.setVisibility(GONE);
        view.setOnClickListener(null);
    }


    private void switchFullScreen() {
        pdVideoViewHelper.enableMediaCotroller(true);
        iv_close.setVisibility(GONE);
        iv_fullScreen.setVisibility(GONE);
        iv_play.setVisibility(GONE);
        view.setOnClickListener(null);
    }

    /**
     * Both start at -1 until the first resize. lastMode keeps the mode active before full screen,
     * so leaving full screen can go back to min screen.
     */
    private int currentMode = -1;
    private int lastMode = -1;

    public void reSize(boolean isUserClick, final int mode) {
        // Does nothing before attach has created a helper.
        if (pdVideoViewHelper == null) return;
        Log.i("people", "reSize111 lastMode=" + lastMode);
        Log.i("people", "reSize111 mode=" + mode);

        switch (mode) {
            case MODE_ORIGIN:
                // The orientation is requested only when it differs, to avoid requesting it again
                // when nothing changes.
                if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Puts the root back where it was at attach or before full screen.
                if (lastRootLayoutParams != null) {
                    videoViewRoot.setLayoutParams(lastRootLayoutParams);
                    videoViewRoot.setX(lastRootX);
                    videoViewRoot.setY(lastRootY);
                }
                pdVideoViewHelper.enableMediaCotroller(true);
                iv_close.setVisibility(GONE);
                iv_fullScreen.setVisibility(GONE);
                iv_play.setVisibility(GONE);
                view.setOnClickListener(null);
                if (floatingViewHelper != null)
                    floatingViewHelper.onScreenChange(mode);
                // The helper is resized after the buttons and listener change, and the mode is
                // recorded last.
                pdVideoViewHelper.reSize(mode);
                currentMode = mode;
                break;
            case MODE_MIN_SCREEN:
                if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                minScreen();
                // currentMode is set after minScreen, which is what its delayed floating-helper
                // notice relies on.
                pdVideoViewHelper.reSize(mode);
                currentMode = mode;
                break;
            case MODE_FULL_SCREEN:
                if (floatingViewHelper != null)
                    floatingViewHelper.onScreenChange(mode);
                if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                pdVideoViewHelper.enableMediaCotroller(true);
                // Saved at once, before the delayed work, so for example going from min screen to
                // full gives lastMode = MODE_MIN_SCREEN. currentMode itself changes only when the
                // post runs, so getMode still reports the old mode for those 50 ms.
                lastMode = currentMode;
                // wait for the orientation change before stretching the root
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        iv_close.setVisibility(GONE);
                        iv_fullScreen.setVisibility(GONE);
                        iv_play.setVisibility(GONE);
                        view.setOnClickListener(null);
                        // Captured before fullScreen overwrites the position and layout params, so
                        // exit can restore them.
                        lastRootX = (int) videoViewRoot.getX();
                        lastRootY = (int) videoViewRoot.getY();
                        currentMode = mode;
                        lastRootLayoutParams = videoViewRoot.getLayoutParams();
                        fullScreen();
                        pdVideoViewHelper.reSize(mode);
                    }
                }, 50l);

                break;
            case MODE_EXIT_FULL_SCREEN:
                if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (lastRootLayoutParams != null) {
                    videoViewRoot.setLayoutParams(lastRootLayoutParams);
                    videoViewRoot.setX(lastRootX);
                    videoViewRoot.setY(lastRootY);
                }
                // Returning from full screen to min screen reports MODE_MIN_SCREEN as the current
                // mode but passes MODE_EXIT_FULL_SCREEN to the helper. The floating helper is told
                // through minScreen's delayed post instead of here.
                if (lastMode == MODE_MIN_SCREEN) {
                    minScreen();
                    currentMode = lastMode;
                    pdVideoViewHelper.reSize(mode);
                    return;
                }
                pdVideoViewHelper.enableMediaCotroller(true);
                iv_close.setVisibility(GONE);
                iv_fullScreen.setVisibility(GONE);
                iv_play.setVisibility(GONE);
                view.setOnClickListener(null);
                if (floatingViewHelper != null)
                    floatingViewHelper.onScreenChange(mode);
                pdVideoViewHelper.reSize(mode);
                currentMode = mode;

                break;

        }
    }

    /**
     * Removes this view from the root but keeps the helper, so attach will not build a new one for
     * this view.
     */
    public void detach() {
        if (videoViewRoot != null)
            videoViewRoot.removeView(this);
        if (pdVideoViewHelper != null)
            pdVideoViewHelper.dettach(frame);
    }

    public PDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PDVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    public PDVideoView(Context context, ViewGroup videoViewRoot) {
        super(context);
        // Constructor used by PDVideoManager; it is the one that supplies the root to move and
        // resize.
        this.videoViewRoot = videoViewRoot;
        this.context = context;
        init();
    }

    /**
     * In min screen, true means a tap on the frame pauses playback; the play button sets it back
     * to true after resuming.
     */
    private boolean isViewClickable = true;

    private void init() {

        // Inflated without a parent, then added at the end with MATCH_PARENT in both directions.
        view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_video_frame, null);
        frame = (FrameLayout) view.findViewById(R.id.fl_frame);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        rl_cover_container = (RelativeLayout) view.findViewById(R.id.rl_cover_container);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on whichever view the manager currently holds, through the singleton rather
                // than this instance.
                PDVideoManager.getInstance().stop();
                PDVideoManager.getInstance().detach();
            }
        });
        iv_fullScreen = (ImageView) view.findViewById(R.id.iv_fullscreen);
        iv_fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen can only be entered from min screen with this button.
                if (currentMode == MODE_MIN_SCREEN)
                    reSize(true, MODE_FULL_SCREEN);
            }
        });

        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        iv_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play overlay resumes only in min screen; in other modes the tap is ignored.
                if (currentMode == MODE_MIN_SCREEN) {
                    resume();
                    iv_play.setVisibility(GONE);
                    isViewClickable = true;
                }
            }
        });
        addView(this.view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    public void setStatusImage(int res, String text) {
        // Needs attach first, since the helper is used without a null check.
        pdVideoViewHelper.setStatusImage(res, text);
    }

    public void pause() {
        if (pdVideoViewHelper != null)
            pdVideoViewHelper.pause();
    }

    public void resume() {
        if (pdVideoViewHelper != null)
            pdVideoViewHelper.resume();

    }

    /**
     * Moves the root to the top-left and stretches it to MATCH_PARENT in both directions, using
     * RelativeLayout.LayoutParams.
     */
    public void fullScreen() {
        Log.i("people", "reSize111 fullScreen=");
        videoViewRoot.setX(0);
        videoViewRoot.setY(0);
        videoViewRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public long getSeekPosition() {
        // Needs attach first.
        return pdVideoViewHelper.getSeekPosition();
    }

    public void play(PDVideoView pdVideoView, PDVideo pdVideo, long seekPosition, long delayTime) {
        Log.e("PDVideoView.play", "PDVideoView.play~~" + pdVideo);
        // A null video or empty URL is ignored without attaching.
        if (pdVideo != null && !TextUtils.isEmpty(pdVideo.getUrl())) {
            attach(pdVideo);
            // A negative delayTime only attaches, which chooses the backend and saves the restore
            // point; playback does not start and the cover stays. In this method only the sign of
            // delayTime matters.
            if (delayTime < 0)
                return;
            hideCover();
            pdVideoViewHelper.play(pdVideo, seekPosition);
        }

    }

    public void stop() {
        // Calls the helper's pause, so the helper and its position remain for a later resume.
        if (pdVideoViewHelper != null)
            pdVideoViewHelper.pause();
    }


    @Override
    public void onPlay() {
        // The play overlay and loading bar are hidden before the external listener hears about it.
        iv_play.setVisibility(GONE);
        hideLoading();
        if (pdVideoStateChangeListener != null)
            pdVideoStateChangeListener.onPlay();
    }

    @Override
    public void onPause() {
        // The play overlay is shown again so the user can resume.
        iv_play.setVisibility(VISIBLE);
        if (pdVideoStateChangeListener != null)
            pdVideoStateChangeListener.onPause();

    }

    @Override
    public void onStop() {
        if (pdVideoStateChangeListener != null)
            pdVideoStateChangeListener.onStop();
    }

    @Override
    public void onComplete() {
        if (pdVideoStateChangeListener != null)
            pdVideoStateChangeListener.onComplete();
    }

    public void showError() {
    }

    public void reset() {
        // Needs attach first.
        pdVideoViewHelper.reset();
    }

    @Override
    public void onError(int what, int extra) {
        showError();
        if (pdVideoStateChangeListener != null)
            pdVideoStateChangeListener.onError(what, extra);
    }

    private void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public void showCover() {
        rl_cover_container.setVisibility(VISIBLE);
    }

    public void hideCover() {

        // With a delay of 0 the cover is hidden on a later turn of the current thread's looper,
        // not right away. INVISIBLE keeps its space in the layout.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.i("People", "live video onComplete url =" + "hidededededeedede");
                rl_cover_container.setVisibility(INVISIBLE);
            }
        }, 0);
    }

    public void setCover(View view) {
        // A view that already has a parent cannot be added to another ViewGroup, so it is removed
        // from its old parent first.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        hasCover = true;
        // Only one cover is kept; an earlier one is replaced.
        rl_cover_container.removeAllViews();
        rl_cover_container.addView(view, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean hasCover() {
        return hasCover;
    }

    public void setCoverClickListener(OnClickListener onClickListener) {
        rl_cover_container.setOnClickListener(onClickListener);
    }

    @Override
    public void onReSize(boolean isUserClick, int mode) {
        reSize(isUserClick, mode);
    }

    public int getMode() {
        return currentMode;
    }

    public void setOnFullScreenClickListener(OnClickListener onClickListener) {
        // Needs attach first.
        pdVideoViewHelper.setOnFullScreenClickListener(onClickListener);
    }
}
