/*
 * Draws a circular progress ring with a play or pause mark and ties the attached instances to the
 * shared DDAudioManager. The static start and pause find instances by view tag in a set that
 * attaching and detaching keep current. While an instance is in STATE_START, its poll copies the
 * manager's duration and position into max and progress every 50 ms and reports them to onLooping.
 * It ends with onComplete near the end. A click only passes the current state to the listener.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.base.App;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Progress ring of an audio item: a grey track, an arc for progress/max and a play or pause mark
 * in the centre. While started it polls DDAudioManager every 50 ms; a click hands the current
 * state to the listener, which plays or pauses and then calls start, pause or stop.
 */
public class DonutProgress extends View {

    public enum State {
        STATE_START, STATE_STOP, STATE_PAUSE
    }

    public interface OnStateChangeListener {
        void onStateChange(State current);

        void onStart();

        void onStop();

        void onComplete();

        void onLooping(int currentMs, int maxMs);
    }

    private static final int UPDATE_PERIOD = 50;

    /** Every attached instance, so the static start reaches all of them. */
    private static HashSet<DonutProgress> totalDonutProgress = new HashSet<DonutProgress>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path icon = new Path();
    private final float strokeWidth;
    private State state = State.STATE_STOP;
    private long progress = 0;
    private long max = 100;
    private OnStateChangeListener stateChangeListener;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // A post left over after stop or pause ends the chain here.
            if (state != State.STATE_START) {
                return;
            }
            DDAudioManager manager = DDAudioManager.getInstance(App.getInstance());
            int maxTime = manager.getSeekingDurtion();
            int currentTime = manager.getSeekingPosition();
            // A zero duration leaves max unchanged, since setMax ignores non-positive values, and
            // progress is then clamped to that old max.
            setMax(maxTime);
            setProgress(currentTime);
            if (stateChangeListener != null) {
                stateChangeListener.onLooping(currentTime, maxTime);
            }
            // 播放接近结尾时视为完成
            if (progress != 0 && progress >= max - 80) {
                // Reached when progress is nonzero and within 80 of max: with max 30000, that
                // means 29920 or more. The zero check keeps a track that has not started from
                // counting as complete when max is 80 or less.
                if (stateChangeListener != null) {
                    stateChangeListener.onComplete();
                }
                // Completion stops the ring without calling onStop and without posting again.
                state = State.STATE_STOP;
                progress = 0;
                invalidate();
            } else {
                handler.postDelayed(this, UPDATE_PERIOD);
            }
        }
    };

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(getResources().getColor(R.color.widget_track));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(getResources().getColor(R.color.widget_red));
        iconPaint.setColor(getResources().getColor(R.color.widget_red));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChange(state);
                }
            }
        });
    }

    /** Starts the instances tagged tag and stops the other tagged ones. */
    public static void start(String tag) {
        // Loops over a copy so that callbacks run by start and stop may change the set without
        // disturbing the loop; tag must not be null.
        for (DonutProgress temp : new ArrayList<DonutProgress>(totalDonutProgress)) {
            if (tag.equals(temp.getTag())) {
                temp.start();
            } else if (temp.getTag() != null) {
                temp.stop();
            }
        }
    }

    /** Pauses the instances tagged tag, as a pause from outside the ring does. */
    public static void pause(String tag) {
        for (DonutProgress temp : new ArrayList<DonutProgress>(totalDonutProgress)) {
            if (tag.equals(temp.getTag())) {
                temp.pause();
            }
        }
    }

    public void start() {
        state = State.STATE_START;
        if (stateChangeListener != null) {
            stateChangeListener.onStart();
        }
        // Removing before posting keeps a single poll chain when a running ring is started again.
        handler.removeCallbacks(poll);
        handler.post(poll);
        invalidate();
    }

    public void stop() {
        if (stateChangeListener != null) {
            stateChangeListener.onStop();
        }
        state = State.STATE_STOP;
        // With progress back at zero, a later start draws from empty until its first poll.
        progress = 0;
        handler.removeCallbacks(poll);
        invalidate();
    }

    /** Keeps the arc where it is and does not call onStop. */
    public void pause() {
        state = State.STATE_PAUSE;
        handler.removeCallbacks(poll);
        invalidate();
    }

    public void setOnStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /** Non-positive values are ignored, so max keeps its last value. */
    public void setMax(long max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(long progress) {
        // Clamped to 0..max: with max 100, 150 becomes 100 and -5 becomes 0, so max has to be set
        // first, as the poll does.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        totalDonutProgress.add(this);
        // A ring attached again while started resumes polling, since detaching removed its post.
        if (state == State.STATE_START) {
            handler.removeCallbacks(poll);
            handler.post(poll);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        totalDonutProgress.remove(this);
        handler.removeCallbacks(poll);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller side and is centred, and the oval is inset by half the stroke
        // so the stroke stays inside the view. Example: a 60x80 view with a 9 px stroke gives size
        // 60, top 10 and oval (4.5, 14.5, 55.5, 65.5).
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        trackPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (state != State.STATE_STOP && max > 0) {
            // Starts at the top (-90 degrees) and sweeps clockwise: progress 25 of max 100 draws
            // 90 degrees. A stopped ring shows only the track.
            canvas.drawArc(oval, -90, 360f * progress / max, false, arcPaint);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The mark reaches r, a fifth of the ring size, either side of the centre: two bars while
        // started, and otherwise a triangle pointing right.
        float r = size / 5;
        if (state == State.STATE_START) {
            canvas.drawRect(cx - r, cy - r, cx - r / 3, cy + r, iconPaint);
            canvas.drawRect(cx + r / 3, cy - r, cx + r, cy + r, iconPaint);
        } else {
            icon.reset();
            icon.moveTo(cx - r * 0.7f, cy - r);
            icon.lineTo(cx + r, cy);
            icon.lineTo(cx - r * 0.7f, cy + r);
            icon.close();
            canvas.drawPath(icon, iconPaint);
        }
    }
}
