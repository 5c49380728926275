/*
 * Lays out header, content and footer as one column shifted by offset, which touches drive in
 * dispatchTouchEvent and springTo drives through a ValueAnimator. state goes from INIT to PULLING
 * or RELEASE_TO_REFRESH while the finger drags; a release either starts REFRESHING, held one
 * header height open while the listener works, or springs back. The caller ends a refresh with
 * refreshFinish or loadmoreFinish: they set DONE, and only the spring back to 0 returns state to
 * INIT, so drags are ignored until then. The sign of offset tells a pull down (header) from a pull
 * up (footer).
 */
package com.dorbetor.activity.widget.pulltorefreshwebview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * Wraps a Pullable content child with a header and a footer. Pulling down where the content can be
 * pulled down shows "下拉刷新", past the header height "释放立即刷新"; releasing there starts the
 * refresh ("正在刷新") and calls onRefresh. Pulling up does the same for load-more. refreshFinish and
 * loadmoreFinish show the result and spring back.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Result code read as success by refreshFinish and loadmoreFinish; any other value shows the
     * failure text.
     */
    private static final int SUCCEED = 0;

    private static final int INIT = 0, PULLING = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3, DONE = 4;
    /**
     * Finger travel is halved: a 100px move drags the content 50px.
     */
    private static final float RATIO = 2f;

    private final TextView header;
    private final TextView footer;
    /**
     * Pixel height of the header and footer, and the pull distance needed before a release
     * refreshes.
     */
    private final int refreshDist;
    /**
     * The Pullable child, found lazily by pullable().
     */
    private View content;
    private int state = INIT;
    /** Content offset: positive while pulled down, negative while pulled up. */
    private float offset;
    /**
     * Y of the previous event, so each move adds only its own delta.
     */
    private float lastY;
    /**
     * True once a drag has taken over the current gesture from the content.
     */
    private boolean pulling;
    private ValueAnimator animator;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDist = getResources().getDimensionPixelSize(R.dimen.ptr_loading_height);
        header = label(context);
        footer = label(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
        // Both labels are one refreshDist high; onLayout places them just outside the content's
        // edges.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
    }

    private TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.ptr_text_day));
        return label;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void refreshFinish(int result) {
        finish(header, result == SUCCEED ? R.string.widget_refresh_succeed : R.string.widget_refresh_fail);
    }

    public void loadmoreFinish(int result) {
        finish(footer, result == SUCCEED ? R.string.widget_load_succeed : R.string.widget_load_fail);
    }

    /**
     * Shows the result text and blocks dragging with DONE, then after 500 ms springs back to 0,
     * which resets state to INIT.
     */
    private void finish(TextView label, int text) {
        label.setText(text);
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                springTo(0);
            }
        }, 500);
    }

    private Pullable pullable() {
        // Found once and cached; with several Pullable children the last one wins, and the header
        // and footer, being plain TextViews, never match.
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof Pullable) {
                    content = getChildAt(i);
                }
            }
        }
        // Null while no child implements Pullable.
        return (Pullable) content;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable pullable = pullable();
        // Without Pullable content, touches pass through as in a plain RelativeLayout.
        if (pullable == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // A new touch stops a running spring so the content stays where the finger caught
                // it, except during REFRESHING, which must stay held open.
                if (animator != null && state != REFRESHING) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY updates on every move, even ignored ones, so an ignored stretch never adds
                // to a later pull.
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                // No dragging during a refresh or while the result is shown.
                if (state == REFRESHING || state == DONE) {
                    break;
                }
                // A pull down continues while offset > 0, or starts from rest when moving down
                // with the content at its top; Math.max stops one move from crossing into a pull
                // up.
                if (offset > 0 || (offset == 0 && dy > 0 && pullable.canPullDown())) {
                    offset = Math.max(0, offset + dy);
                } else if (offset < 0 || (offset == 0 && dy < 0 && pullable.canPullUp())) {
                    // Same for a pull up: Math.min keeps offset at or below 0.
                    offset = Math.min(0, offset + dy);
                } else {
                    // Neither edge applies, so the event goes on to the content as a normal
                    // scroll.
                    break;
                }
                // On the first pulling move the content gets a CANCEL copy, ending its own scroll
                // or press for the rest of this gesture.
                if (!pulling) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // At or past one header height a release would refresh: with refreshDist 60px,
                // offset -60 or 70 both show the release text.
                updateState(Math.abs(offset) >= refreshDist ? RELEASE_TO_REFRESH : PULLING);
                // onLayout reads offset, so a new layout moves the views.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pulled gesture ends in release and the content never sees the UP; a gesture
                // that never pulled reaches the content as usual.
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateState(int newState) {
        state = newState;
        // offset exactly 0 counts as a pull up and writes to the footer.
        boolean down = offset > 0;
        int text;
        if (newState == REFRESHING) {
            text = down ? R.string.ptr_refreshing_label : R.string.ptr_add_more;
        } else if (newState == RELEASE_TO_REFRESH) {
            text = down ? R.string.ptr_release_label : R.string.ptr_footer_release_label;
        } else {
            text = down ? R.string.ptr_pull_label : R.string.ptr_footer_pull_label;
        }
        (down ? header : footer).setText(text);
    }

    private void release() {
        // Only a release past refreshDist starts work; any shorter pull springs back to 0.
        if (state == RELEASE_TO_REFRESH) {
            // down is read before the spring starts moving offset.
            boolean down = offset > 0;
            updateState(REFRESHING);
            // Holds the header or footer fully in view while the listener works.
            springTo(down ? refreshDist : -refreshDist);
            if (onRefreshListener != null) {
                if (down) {
                    onRefreshListener.onRefresh(this);
                } else {
                    onRefreshListener.onLoadMore(this);
                }
            }
        } else {
            springTo(0);
        }
    }

    /**
     * Animates offset from its current value to target over 200 ms, cancelling any earlier spring
     * so two never fight over offset.
     */
    private void springTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                // Reaching exactly 0 on a spring to 0 is the only way state returns to INIT.
                if (target == 0 && offset == 0) {
                    state = INIT;
                }
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Finds the content even when no touch has come yet.
        pullable();
        // The header ends where the content starts and the footer starts where it ends, all
        // shifted by offset.
        int top = (int) offset;
        int width = r - l;
        // The content keeps its measured height; without content the footer sits just below the
        // layout's own height.
        int height = content == null ? b - t : content.getMeasuredHeight();
        header.layout(0, top - header.getMeasuredHeight(), width, top);
        if (content != null) {
            content.layout(0, top, width, top + height);
        }
        footer.layout(0, top + height, width, top + height + footer.getMeasuredHeight());
    }
}
