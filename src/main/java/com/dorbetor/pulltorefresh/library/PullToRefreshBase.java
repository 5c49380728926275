/*
 * Turns vertical drags on a wrapped view into scrolling of this whole layout, so the hidden header
 * or footer slides into sight. Touches pass from onInterceptTouchEvent and onTouchEvent into
 * touchDown, checkDrag and pullEvent, which share initialY, lastY, beingDragged, currentMode and
 * state. A release in RELEASE_TO_REFRESH calls startRefreshing and then the listener; any other
 * release calls onRefreshComplete. While state is REFRESHING both touch handlers return false, so
 * gestures go to the child until onRefreshComplete resets state. Subclasses supply the view and
 * the two readiness checks.
 */
package com.dorbetor.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorbetor.activity.R;

/**
 * A vertical layout of a header, the refreshable view (inside a FrameLayout) and a footer. The
 * header and footer sit outside the visible area through negative padding; pulling the content
 * scrolls them in. Releasing past their height starts a refresh and calls the listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * mode limits which edges may be pulled; currentMode is only ever set to one of the two single
     * sides, never BOTH.
     */
    public static enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnHeaderScrollListener {
        void onHeaderScroll(int y);
    }

    /**
     * Finger travel is divided by this, so a 300 px drag scrolls the layout 150 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int RESET = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;

    private Mode mode = Mode.PULL_FROM_START;
    /** PULL_FROM_START or PULL_FROM_END: the side being pulled or refreshing. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private int state = RESET;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout header;
    private LoadingLayout footer;
    /**
     * Pixel height of both header and footer; it is also the pull distance that switches to
     * RELEASE_TO_REFRESH and the scroll offset held while refreshing.
     */
    private final int loadingHeight;
    private final int touchSlop;
    private float initialY, lastY, lastX;
    private boolean beingDragged;
    private ValueAnimator scrollAnimator;
    private OnRefreshListener<T> onRefreshListener;
    private OnHeaderScrollListener onHeaderScrollListener;

    /**
     * Pull and release labels reach only the header, so the footer keeps its own footer texts;
     * last-updated and refreshing texts reach both.
     */
    private final ILoadingLayout proxy = new ILoadingLayout() {
        @Override
        public void setLastRefreshingTime(long millis) {
            header.setLastRefreshingTime(millis);
            footer.setLastRefreshingTime(millis);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            header.setLastUpdatedLabel(label);
            footer.setLastUpdatedLabel(label);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            header.setPullLabel(pullLabel);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            header.setRefreshingLabel(refreshingLabel);
            footer.setRefreshingLabel(refreshingLabel);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            header.setReleaseLabel(releaseLabel);
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = getResources().getDimensionPixelSize(R.dimen.ptr_loading_height);
        header = new LoadingLayout(context, true);
        footer = new LoadingLayout(context, false);
        refreshableViewWrapper = new FrameLayout(context);
        // This abstract call runs inside the base constructor, before a subclass's own field
        // initializers have run, so implementations must not rely on their instance fields.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Height 0 with weight 1 gives the wrapper all the height left after the two fixed-height
        // rows.
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Negative padding of loadingHeight on top and bottom pushes the header above and the
        // footer below the visible area; scrollY of -loadingHeight shows the whole header,
        // +loadingHeight the whole footer.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
        setStyle();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        onHeaderScrollListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return proxy;
    }

    public void setLoadingDrawable(Drawable drawable) {
        header.setLoadingDrawable(drawable);
        footer.setLoadingDrawable(drawable);
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    /** True while a refresh pulled from the top (or shown by showHeaderView) runs. */
    public boolean isHeaderShown() {
        return state == REFRESHING && currentMode == Mode.PULL_FROM_START;
    }

    /** True while a load-more from the end runs. */
    public boolean isFooterShown() {
        return state == REFRESHING && currentMode == Mode.PULL_FROM_END;
    }

    /** Shows the header refreshing and calls the listener, as a pull from the top does. */
    public void setRefreshing() {
        // showHeaderView sets REFRESHING before the listener runs, so a listener that calls
        // onRefreshComplete at once does end the refresh.
        showHeaderView();
        callRefreshListener();
    }

    /** Shows the header refreshing without calling the listener. */
    public void showHeaderView() {
        startRefreshing(Mode.PULL_FROM_START, true);
    }

    public void hideHeaderView() {
        onRefreshComplete();
    }

    /**
     * Works from any state: both layouts go back to the pull label without spin, and the scroll
     * animates to 0, hiding header and footer.
     */
    public void onRefreshComplete() {
        state = RESET;
        header.reset();
        footer.reset();
        smoothScrollTo(0);
    }

    /** Re-applies the day or night colours to the header and footer. */
    public void setStyle() {
        header.setStyle();
        footer.setStyle();
    }

    /**
     * Enters the refreshing state on one side; with scroll the header or footer is scrolled into
     * view, otherwise the subclass shows its own progress (the list's load-more row).
     */
    protected void startRefreshing(Mode side, boolean scroll) {
        // With scroll the offset is exactly loadingHeight, keeping the refreshing layout fully
        // visible; without it the scroll position is left as it is.
        currentMode = side;
        state = REFRESHING;
        LoadingLayout layout = side == Mode.PULL_FROM_START ? header : footer;
        layout.refreshing();
        if (scroll) {
            smoothScrollTo(side == Mode.PULL_FROM_START ? -loadingHeight : loadingHeight);
        }
    }

    protected void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No drag is tracked while refreshing, so the whole gesture goes on to the child views.
        if (isRefreshing()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_DOWN) {
            touchDown(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkDrag(event);
        }
        // Once a drag starts, returning true takes the rest of the gesture from the child, and the
        // following moves arrive in onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                // Claims the gesture at DOWN only if an edge is ready; returning false leaves the
                // rest of the gesture to other views.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                checkDrag(event);
                if (beingDragged) {
                    // lastY follows the finger only after the drag began; pullEvent measures from
                    // initialY, which checkDrag set at drag start.
                    lastY = event.getY();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A release past the threshold refreshes only when a listener is set; without
                    // one, or short of the threshold, the layout snaps back.
                    if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
                        startRefreshing(currentMode, true);
                        callRefreshListener();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void touchDown(MotionEvent event) {
        initialY = lastY = event.getY();
        lastX = event.getX();
        beingDragged = false;
    }

    /** Starts a drag once the finger has moved vertically past the slop towards a ready edge. */
    private void checkDrag(MotionEvent event) {
        if (beingDragged) {
            return;
        }
        // Before a drag starts, lastY and lastX still hold the DOWN position, so the slop is
        // measured on the total movement since touch down.
        float dy = event.getY() - lastY;
        float dx = event.getX() - lastX;
        // Example with a 16 px slop: moving 20 px down and 5 px sideways starts a drag; 20 px down
        // and 25 px sideways never does.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
                beingDragged = true;
            } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
                beingDragged = true;
            }
            if (beingDragged) {
                // Moving the origin to the current finger makes the pull start at zero instead of
                // jumping by the slop already travelled.
                initialY = lastY = event.getY();
            }
        }
    }

    private void pullEvent() {
        int value;
        if (currentMode == Mode.PULL_FROM_START) {
            // Pulling down makes initialY - lastY negative, and min clamps moves back above the
            // start to 0. Example: 240 px down gives a scroll of -120; with a loadingHeight of 100
            // that is past the threshold.
            value = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        } else {
            // Mirror case for the end: an upward drag gives a positive scroll, and moves back
            // below the start are clamped to 0.
            value = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        }
        scrollTo(0, value);
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? header : footer;
        // At exactly 0 the state is kept, so dragging back to the start leaves the previous label
        // showing.
        if (value != 0) {
            if (Math.abs(value) >= loadingHeight) {
                // The state checks set each label once per crossing instead of on every move
                // event.
                if (state != RELEASE_TO_REFRESH) {
                    state = RELEASE_TO_REFRESH;
                    layout.releaseToRefresh();
                }
            } else if (state != PULL_TO_REFRESH) {
                state = PULL_TO_REFRESH;
                layout.pullToRefresh();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports every scrollY change, from drags and from the animator alike; negative values
        // mean the header is showing.
        if (onHeaderScrollListener != null) {
            onHeaderScrollListener.onHeaderScroll(t);
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling first keeps an older animation from fighting over the scroll with the new
        // target.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        // Animates from the current scroll to y over 200 ms, applying each value with scrollTo.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}
