/*
 * FrameLayout that lays out its first child normally, then re-measures and places its second child
 * from a top offset kept in lowerTop, filling the height below it. The offset moves with finger
 * drags, clamped between the upper baseline and the bar-only position. It also moves with a 250 ms
 * animation toward one of the three targets from topOf. Until the first move, the lower view
 * starts right under the first child's measured height.
 */
package com.dorbetor.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two stacked parts: the upper info view (first child) and the lower view (second child, the tab
 * bar and pager) laid over it from a movable top. HIDE puts the lower top at the baseline so only
 * the title strip shows; HALF puts it under the whole upper view; ALL pushes it down to its bar.
 * Dragging the bar moves the lower view and releasing snaps to the nearest state. When the upper
 * view has a conflict (it scrolls itself), only the bar starts a drag.
 */
public class ProPullScrollView extends FrameLayout {

    public interface ResolveConflictCallBack {
        boolean isUpViewHasConflict();
    }

    public interface PositionController {
        int getUpBaseline();

        int getBaseline();
    }

    public interface OnStateChangeListener {
        void onShowHalf();

        void onShowAll();

        void onHide();
    }

    /**
     * The snap loop walks these values from HALF to ALL, so the states must stay consecutive.
     */
    private static final int HIDE = 0, HALF = 1, ALL = 2;

    private final int touchSlop;
    private View bar;
    private ResolveConflictCallBack conflictCallBack;
    private PositionController positionController;
    private OnStateChangeListener onStateChangeListener;
    private boolean canScroll = true;
    /**
     * -1 means not yet moved, and currentTop then uses the first child's measured height.
     */
    private int lowerTop = -1;
    private float downY, lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public ProPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setView_bar(View bar) {
        this.bar = bar;
    }

    public void setDownViewConflictCallBack(ResolveConflictCallBack callBack) {
        conflictCallBack = callBack;
    }

    public void setPositionController(PositionController controller) {
        positionController = controller;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void showHalf() {
        moveTo(HALF);
    }

    public void hide() {
        moveTo(HIDE);
    }

    private View lower() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int baseline() {
        return positionController == null ? 0 : positionController.getBaseline();
    }

    private int upBaseline() {
        return positionController == null ? 0 : positionController.getUpBaseline();
    }

    /** Lower top of state: the baseline, the bottom of the upper view, or just its bar showing. */
    private int topOf(int state) {
        // ALL is never above the baseline, even when the view is shorter than the baseline plus
        // the bar. Example: height 1000, bar 100, baseline 150 and an upper child of 600 give HIDE
        // 150, HALF 600 and ALL 900.
        int all = Math.max(baseline(), getHeight() - (bar == null ? 0 : bar.getHeight()));
        if (state == HIDE) {
            return baseline();
        }
        // HALF is the upper child's height held between the baseline and ALL; an upper child of
        // 1200 in the example gives 900, the same as ALL.
        return state == ALL ? all : Math.min(all, Math.max(baseline(), getChildAt(0).getMeasuredHeight()));
    }

    private void moveTo(final int state) {
        if (lower() == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The target is read on every frame: the title strip may change height meanwhile.
        final int from = currentTop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Interpolates from the starting top toward the current target, and setLowerTop
                // clamps every frame.
                setLowerTop(from + Math.round((topOf(state) - from) * animation.getAnimatedFraction()));
            }
        });
        animator.start();
        // Listeners hear the state when the animation begins, not when it ends, even when that
        // state is already shown.
        if (onStateChangeListener != null) {
            if (state == HIDE) {
                onStateChangeListener.onHide();
            } else if (state == HALF) {
                onStateChangeListener.onShowHalf();
            } else {
                onStateChangeListener.onShowAll();
            }
        }
    }

    private int currentTop() {
        return lowerTop < 0 ? getChildAt(0).getMeasuredHeight() : lowerTop;
    }

    private void setLowerTop(int top) {
        // A drag may go above the HIDE baseline when upBaseline is smaller, but never below the
        // bar-only position.
        lowerTop = Math.max(upBaseline(), Math.min(top, topOf(ALL)));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View lower = lower();
        if (lower != null) {
            // The lower view is given exactly the height from its top to the bottom, so it shrinks
            // as it moves down instead of sliding past the edge.
            int height = Math.max(0, getMeasuredHeight() - currentTop());
            lower.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View lower = lower();
        if (lower != null) {
            int t = currentTop();
            // Runs after the FrameLayout's own layout and replaces the place it gave the second
            // child.
            lower.layout(0, t, lower.getMeasuredWidth(), t + lower.getMeasuredHeight());
        }
    }

    /** Whether a touch at y may start a drag: on the bar, or anywhere above it without conflict. */
    private boolean canStartDrag(float x, float y) {
        if (!canScroll || lower() == null) {
            return false;
        }
        if (bar != null) {
            Rect rect = new Rect();
            bar.getDrawingRect(rect);
            // Converts the bar's bounds into this view's coordinates so they can be compared with
            // the touch point.
            offsetDescendantRectToMyCoords(bar, rect);
            if (rect.contains((int) x, (int) y)) {
                return true;
            }
        }
        boolean conflict = conflictCallBack != null && conflictCallBack.isUpViewHasConflict();
        return !conflict && y < currentTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Judged at the down position, so a finger that starts on the bar and then leaves
                // it still drags. Resetting lastY keeps the view from jumping by the slop
                // distance.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && canStartDrag(ev.getX(), downY)) {
                    dragging = true;
                    lastY = ev.getY();
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // For a down no child consumed, the gesture is claimed only when it starts where a
                // drag may begin.
                return canStartDrag(ev.getX(), ev.getY());
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getX(), downY)) {
                    dragging = true;
                }
                if (dragging) {
                    // Moves by the finger's change since the last event, and the clamp in
                    // setLowerTop may absorb part of it.
                    setLowerTop(currentTop() + (int) (ev.getY() - lastY));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int top = currentTop();
                    int nearest = HIDE;
                    // Picks the state with the closest top, with ties going to the earlier state.
                    // Example with targets 150, 600 and 900: a release at 380 is 230 from HIDE and
                    // 220 from HALF, so the view snaps to HALF.
                    for (int state = HALF; state <= ALL; state++) {
                        if (Math.abs(topOf(state) - top) < Math.abs(topOf(nearest) - top)) {
                            nearest = state;
                        }
                    }
                    moveTo(nearest);
                }
                return true;
        }
        return false;
    }
}
