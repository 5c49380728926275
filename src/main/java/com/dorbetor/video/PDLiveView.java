/*
 * A FrameLayout around the platform VideoView with a loading spinner, a bottom bar holding a
 * pause/play button and a full-screen button (playAll), and a status text, all inflated in init.
 * VideoView callbacks drive the controls: prepare hides the spinner, shows the buttons, schedules
 * the bar to hide and reports onPlay. An error or completion stops playback and reports to
 * pdVideoView. A touch toggles the bottom bar while the controller is enabled, and a shown bar
 * hides itself 3 seconds later. Only the PDVideoView constructor sets pdVideoView, so the XML
 * constructors leave it null and each callback checks it first.
 */
package com.dorbetor.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorbetor.video.R;

/**
 * 系统自带播放器实现
 */
public class PDLiveView extends FrameLayout {
    private String urlPath;
    private String title;
    private VideoView videoView;
    private RelativeLayout centerLayout, bottomLayout;
    private ImageView playAll;
    private TextView tv_status;
    private ImageButton pause;
    private ProgressBar progressBar;
    /**
     * Same values as OnReSizeListener's MODE_ORIGIN, MODE_MIN_SCREEN and MODE_FULL_SCREEN, so
     * modes passed through setMode compare directly.
     */
    public static final int MODE_ORIGIN = 0;//默认，原始尺寸
    public static final int MODE_MIN_SCREEN = 1;//最小化
    public static final int MODE_FULL_SCREEN = 2;//全屏
    private Context context;
    private PDVideoView pdVideoView;
    /**
     * 当前播放器状态
     */
    private int mode = MODE_ORIGIN;
    /**
     * When false, touches stop toggling the bottom bar; the buttons inside it still work.
     */
    private boolean isEnableMediaController = true;

    public PDLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PDLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The constructor PDAndroidVideoViewHelper uses; playback callbacks reach pdVideoView only
     * through this one.
     */
    public PDLiveView(Context context, PDVideoView pdVideoView) {
        super(context);
        this.pdVideoView = pdVideoView;
        this.context = context;
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnableMediaController) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Both branches call bottomStatus, so the stored mode does not change how a touch
                // is handled.
                if (mode == MODE_FULL_SCREEN) {
                    bottomStatus();
                } else {
                    bottomStatus();
                }
            }
        }
        return super.onTouchEvent(event);
    }


    private void init() {
        // Inflated without a parent, then added at the end of init with MATCH_PARENT size and
        // centred.
        FrameLayout videoLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.pd_live_media_layout, null);
        centerLayout = (RelativeLayout) videoLayout.findViewById(R.id.live_media_layout);
        videoView = (VideoView) videoLayout.findViewById(R.id.live_video_view);
        progressBar = (ProgressBar) videoLayout.findViewById(R.id.live_video_progress);
        bottomLayout = (RelativeLayout) videoLayout.findViewById(R.id.live_video_bottom);
        playAll = (ImageView) videoLayout.findViewById(R.id.live_video_play_all);
        pause = (ImageButton) videoLayout.findViewById(R.id.live_video_pause);
        tv_status = (TextView) videoLayout.findViewById(R.id.video_status);
        videoView.requestFocus();
        // The spinner stays visible from construction until the first prepare or error hides it.
        progressBar.setVisibility(View.VISIBLE);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (pdVideoView != null) {
                    pdVideoView.onComplete();
                }
                // Completion is reported first, then stopPlayback releases the player and the
                // pause button returns to the play icon.
                stop();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                pause.setImageResource(R.drawable.mediacontroller_play);
                stop();
                if (pdVideoView != null) {
                    pdVideoView.onError(what, extra);
                }
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                playAll.setVisibility(View.VISIBLE);
                pause.setImageResource(R.drawable.mediacontroller_pause);
                // Schedules the bar to hide in 3000 ms rather than hiding it now.
                hideBottom(false);
                if (pdVideoView != null) {
                    pdVideoView.onPlay();
                }
            }
        });
        pause.requestFocus();
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start is tried only with a non-empty URL. The icon is chosen from isPlaying
                // after the call, so a start that does not take effect leaves the play icon.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else if (!TextUtils.isEmpty(urlPath)) {
                    videoView.start();
                }
                if (videoView.isPlaying()) {
                    pause.setImageResource(R.drawable.mediacontroller_pause);
                } else {
                    pause.setImageResource(R.drawable.mediacontroller_play);
                }
            }
        });
        FrameLayout.LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER;
        addView(videoLayout, p);
    }

    public void setUrlPath(String url, String title) {
        this.urlPath = url;
        this.title = title;
        // A null or empty URL is stored but nothing is loaded, and start() refuses while it stays
        // empty.
        if (!TextUtils.isEmpty(urlPath)) {
            videoView.setVideoURI(Uri.parse(url));
            start();
        }
    }

    public void bottomStatus() {
        // Showing the bar also schedules it to hide; hiding it cancels nothing already scheduled.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            hideBottom(false);
        }
    }

    public void hideBottom(boolean hide) {
        if (!hide) {
            // The Handler binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread. Timers are never cancelled: showing the bar at 0 s
            // and again at 1 s hides it at 3 s.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }, 3000);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    public void start() {
        if (videoView != null && !TextUtils.isEmpty(urlPath)) {
            videoView.start();
            pause.setImageResource(R.drawable.mediacontroller_pause);
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
            pause.setImageResource(R.drawable.mediacontroller_play);
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            pause.setImageResource(R.drawable.mediacontroller_play);
        }
    }

    public long getSeekPosition() {
        // VideoView reports the position in milliseconds, widened here to long; it is 0 only when
        // videoView is null.
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public ImageView getPlayAll() {
        return playAll;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public TextView getTv_status() {
        return tv_status;
    }

    public boolean isEnableMediaController() {
        return isEnableMediaController;
    }

    public void setEnableMediaController(boolean enableMediaController) {
        isEnableMediaController = enableMediaController;
    }
}
