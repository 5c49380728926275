/*
 * Puts a platform VideoView and a Controller bar in one frame, and both share a single Handler.
 * start and reStart post progressTask, which refreshes the bar every PROGRESS_PERIOD ms and
 * reposts itself until stop, completion, release or detachment removes it. show posts hideTask,
 * which hides the bar HIDE_DELAY ms later unless another show or hide comes first. Playback
 * commands go through this view so the play icon and times are redrawn with each change. release
 * and detachment clear every pending callback on the Handler.
 */
package com.dorbetor.media;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorbetor.video.R;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video player for every non-HLS video: a platform VideoView centred in this frame (it keeps the
 * video's aspect inside whatever size the frame gets) and a controller bar along the bottom
 * (layout view_videocontrols: play/pause, elapsed time, seek bar, total time, full-screen button).
 * A tap shows or hides the bar while the controller is enabled.
 */
public class PDVideoPlayView extends FrameLayout {

    /**
     * Called once when playback reaches the end; the argument is a new anonymous IMediaPlayer
     * built at that moment, not the player that played.
     */
    public interface CompletionListener {
        void completion(IMediaPlayer mp);
    }

    /**
     * Refresh period in ms for the seek bar and times, and the delay before progressTask posts
     * itself again.
     */
    private static final int PROGRESS_PERIOD = 500;
    /**
     * Time in ms after the last show() before hideTask hides the bar.
     */
    private static final int HIDE_DELAY = 3000;

    /**
     * Built without a Looper argument, so it runs callbacks on the thread that constructs the
     * view; since they touch views, construction belongs on the UI thread.
     */
    private final Handler handler = new Handler();
    private final VideoView videoView;
    private final Controller controller;
    private CompletionListener completionListener;

    /**
     * Every place that posts this first removes any pending copy, so only one refresh chain runs
     * at a time.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            controller.update();
            handler.postDelayed(this, PROGRESS_PERIOD);
        }
    };

    public PDVideoPlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The loop is stopped before the final update, so the bar is left showing the end
                // position and the play icon.
                handler.removeCallbacks(progressTask);
                controller.update();
                if (completionListener != null) {
                    completionListener.completion(new IMediaPlayer() {
                    });
                }
            }
        });
        // Inflated with this frame as parent but not attached, so the bar gets
        // FrameLayout.LayoutParams, which the gravity cast below needs; added after the VideoView,
        // it is drawn on top.
        View bar = LayoutInflater.from(context).inflate(R.layout.view_videocontrols, this, false);
        ((LayoutParams) bar.getLayoutParams()).gravity = Gravity.BOTTOM;
        addView(bar);
        // Built last because its constructor calls update(), which reads videoView.
        controller = new Controller(bar);
    }

    public Controller getMediaController() {
        return controller;
    }

    public ImageView getPlayFull() {
        return controller.getPlayFull();
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /** Told once the video is loaded and starts to play. */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    /** Loads the URL or local path and plays it as soon as it is prepared. */
    public void start(String url) {
        // VideoView remembers the start request and begins playing once the new path is prepared.
        videoView.setVideoPath(url);
        videoView.start();
        controller.show();
        // Removing before posting keeps a repeated start from running two loops at twice the rate.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        // The progress loop keeps running while paused and just redraws the same position.
        videoView.pause();
        controller.update();
    }

    /** Resumes after pause. */
    public void reStart() {
        videoView.start();
        controller.update();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void stop() {
        // The loop is removed first so no refresh reads the player after stopPlayback.
        handler.removeCallbacks(progressTask);
        videoView.stopPlayback();
        controller.update();
    }

    /** Frees the player; start(url) prepares a new one. */
    public void release() {
        stop();
        // A null token removes every pending message on this Handler, including the Controller's
        // hideTask.
        handler.removeCallbacksAndMessages(null);
    }

    /** Moves to the position in ms; before the video is prepared, it starts there. */
    public void seekTo(long position) {
        // The position is narrowed to int, so only values up to Integer.MAX_VALUE ms keep their
        // meaning.
        videoView.seekTo((int) position);
    }

    /** Position in ms. */
    public long getSeekPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isPlay() {
        return videoView.isPlaying();
    }

    /** Full screen also hides the status bar while this view is shown. */
    public void setFullScreen(boolean fullScreen) {
        // Setting SYSTEM_UI_FLAG_VISIBLE replaces the whole flag set, so it also clears any other
        // system UI flags this view had requested.
        setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Re-fits the video to the new size of the frame and, when asked, shows the bar. */
    public void doOnConfigurationChanged(boolean showController) {
        // Makes the VideoView measure again against the frame's new size.
        videoView.requestLayout();
        if (showController) {
            controller.show();
        }
    }

    public void hideController(boolean hide) {
        if (hide) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while the bar is disabled lets the touch reach views beneath; when
        // enabled, returning true for every action claims the gesture, so ACTION_UP arrives here.
        if (!controller.showController) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.bar.getVisibility() == VISIBLE) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears progressTask and hideTask so neither runs against a detached view; playback
        // itself is not stopped.
        handler.removeCallbacksAndMessages(null);
    }

    /** The controller bar. */
    public class Controller {
        private final View bar;
        private final ImageView play;
        private final ImageView playFull;
        private final TextView elapsed;
        private final TextView total;
        private final SeekBar seekBar;
        /**
         * When false, show() does nothing, whether it is called from start, a tap or the play
         * button.
         */
        private boolean showController = true;
        /**
         * True while the thumb is being dragged; update then leaves the seek bar and times alone,
         * so the periodic refresh cannot pull the thumb back.
         */
        private boolean dragging;
        private final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        Controller(View bar) {
            this.bar = bar;
            play = (ImageView) bar.findViewById(R.id.vcv_img_play);
            playFull = (ImageView) bar.findViewById(R.id.vcv_img_fullscreen);
            playFull.setImageResource(R.drawable.video_list_full_screen);
            elapsed = (TextView) bar.findViewById(R.id.vcv_txt_elapsed);
            total = (TextView) bar.findViewById(R.id.vcv_txt_total);
            seekBar = (SeekBar) bar.findViewById(R.id.vcv_seekbar);
            play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlay()) {
                        pause();
                    } else {
                        reStart();
                    }
                    // Called after the toggle to redraw the icon and restart the hide countdown.
                    show();
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags write the elapsed text here; update already writes it when
                    // it sets the progress itself.
                    if (fromUser) {
                        elapsed.setText(format(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    dragging = true;
                    // Cancels the pending hide so the bar stays up during the drag; show() on
                    // release schedules it again.
                    handler.removeCallbacks(hideTask);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    dragging = false;
                    // The seek bar's max is the duration in ms, so its progress is already a
                    // position in ms for seekTo.
                    videoView.seekTo(seekBar.getProgress());
                    show();
                }
            });
            // Sets the icon and the "00:00" texts before any video is loaded.
            update();
        }

        public ImageView getPlayFull() {
            return playFull;
        }

        /** false hides the bar and keeps taps from showing it (the small floating window). */
        public void setShowContoller(boolean show) {
            showController = show;
            if (!show) {
                // hide also cancels a pending hideTask, so the bar cannot be left with a stray
                // timer.
                hide();
            }
        }

        void show() {
            if (!showController) {
                return;
            }
            update();
            bar.setVisibility(VISIBLE);
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, HIDE_DELAY);
        }

        void hide() {
            handler.removeCallbacks(hideTask);
            bar.setVisibility(GONE);
        }

        void update() {
            // VideoView reports -1 before it is prepared; clamping to 0 shows "00:00" and a
            // zero-length bar.
            int duration = Math.max(0, videoView.getDuration());
            int position = Math.max(0, videoView.getCurrentPosition());
            // The icon is refreshed even during a drag; only the bar and times wait.
            play.setImageResource(isPlay() ? R.drawable.fvl_selector_pause : R.drawable.fvl_selector_play);
            if (dragging) {
                return;
            }
            // max is set before progress so the new position is not clamped to the previous
            // duration.
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            elapsed.setText(format(position));
            total.setText(format(duration));
        }

        private String format(int ms) {
            // Integer division drops the ms, and minutes never roll into hours: 125999 ms gives
            // 125 s and "02:05", while 3725000 ms gives "62:05".
            int seconds = ms / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
    }
}
