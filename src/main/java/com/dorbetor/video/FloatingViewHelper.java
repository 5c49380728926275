/*
 * Positions one floating video container in pixel coordinates of its parent: over a list row's
 * cover, as a half-width 16:9 window in the lower right of the alignment view, or not at all in
 * full screen. Scroll callbacks decide when the row has left or returned and signal the resize
 * listener. The player's mode changes arrive through onScreenChange, which does the actual move
 * and forwards the mode. The current mode and the stuck position are the state both paths read.
 */
package com.dorbetor.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Keeps the video container (the stick view) over the cover image (the target) of the list row
 * that plays. When its picture leaves the list, the player is asked to become the small window
 * (OnReSizeListener.MODE_MIN_SCREEN), which sits in the bottom corner of the alignment view; when
 * the row comes back it is asked to return over the row (MODE_ORIGIN). Full screen is laid out by
 * PDVideoView itself. Every screen change is passed on to the OnChangeScreenListener.
 */
public class FloatingViewHelper {
    /**
     * Gap between the small window and the alignment view's edges, in dp.
     */
    private static final int MIN_MARGIN_DP = 10;

    private View alignmentView;
    private View stickView;
    private View targetView;
    /**
     * Adapter position of the playing row, not counting list headers.
     */
    private int positionInListView = -1;
    private int mode = OnReSizeListener.MODE_ORIGIN;
    private OnReSizeListener onReSizeListener;
    private OnChangeScreenListener onChangeScreenListener;

    public void setOnReSizeListener(OnReSizeListener onReSizeListener) {
        this.onReSizeListener = onReSizeListener;
    }

    public void setOnChangeScreenListener(OnChangeScreenListener onChangeScreenListener) {
        this.onChangeScreenListener = onChangeScreenListener;
    }

    /** The list the small window is aligned to; the window follows it as it resizes (the bars back after full screen). */
    public void setAlignmentView(View alignmentView) {
        this.alignmentView = alignmentView;
        alignmentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Only the small window depends on the alignment view's size, so other modes
                // ignore its layout changes.
                if (mode == OnReSizeListener.MODE_MIN_SCREEN) {
                    toMinWindow();
                }
            }
        });
    }

    public void setStickView(View stickView) {
        this.stickView = stickView;
    }

    public View getStickView() {
        return stickView;
    }

    /** A row is inflated again on every bind, so the row at the stuck position re-points the target. */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /** -1 while nothing is stuck. */
    public int getPositionInListView() {
        return positionInListView;
    }

    /** Puts the stick view over targetView, the cover of the row at positionInList. */
    public void stickToListView(View targetView, int positionInList) {
        this.targetView = targetView;
        this.positionInListView = positionInList;
        // Starting a new row always resets to the row-sized mode.
        mode = OnReSizeListener.MODE_ORIGIN;
        stickToTarget();
    }

    /**
     * Called as the list scrolls: follows the row while it is in sight, and switches between the
     * small window and the row as it leaves and comes back. Nothing moves in full screen or when
     * no video plays in the stick view.
     */
    public void onListViewScroll(ListView listView) {
        if (positionInListView < 0 || stickView == null || mode == OnReSizeListener.MODE_FULL_SCREEN) {
            return;
        }
        PDVideoView videoView = PDVideoManager.getInstance().getCurrentVideoView();
        if (videoView == null || videoView.getParent() != stickView) {
            // The player has left the stick view, so the stuck row is forgotten and later scrolls
            // do nothing until stickToListView is called again.
            positionInListView = -1;
            targetView = null;
            return;
        }
        // Subtracting the headers makes the visible range comparable with the adapter position
        // stored earlier.
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int last = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
        int top = targetView == null ? 0 : offset(targetView, listView)[1];
        // In sight means some of the cover overlaps the list vertically: with list height 1000 and
        // cover 300, top -250 still shows 50 pixels, while top -300 does not.
        boolean inSight = targetView != null && targetView.isAttachedToWindow()
                && positionInListView >= first && positionInListView <= last
                && top + targetView.getHeight() > 0 && top < listView.getHeight();
        if (inSight && mode == OnReSizeListener.MODE_MIN_SCREEN) {
            // Only the mode and the listener change here; the container moves when
            // onScreenChange(MODE_ORIGIN) arrives or on the next scroll in sight, which reaches
            // stickToTarget.
            mode = OnReSizeListener.MODE_ORIGIN;
            onResize(false, OnReSizeListener.MODE_ORIGIN);
        } else if (inSight) {
            stickToTarget();
        } else if (mode != OnReSizeListener.MODE_MIN_SCREEN) {
            mode = OnReSizeListener.MODE_MIN_SCREEN;
            onResize(false, OnReSizeListener.MODE_MIN_SCREEN);
        }
    }

    /** The player's new mode: 0 and 3 go back over the row, 1 becomes the small window. */
    public void onScreenChange(int mode) {
        // Stored before placing so the layout listener and later scrolls see the new mode; full
        // screen matches neither branch and only reaches the listener.
        this.mode = mode;
        if (mode == OnReSizeListener.MODE_MIN_SCREEN) {
            toMinWindow();
        } else if (mode == OnReSizeListener.MODE_ORIGIN || mode == OnReSizeListener.MODE_EXIT_FULL_SCREEN) {
            stickToTarget();
        }
        if (onChangeScreenListener != null) {
            onChangeScreenListener.onChangeSreen(mode);
        }
    }

    public void onResize(boolean isUserClick, int mode) {
        if (onReSizeListener != null) {
            onReSizeListener.onReSize(isUserClick, mode);
        }
    }

    private void stickToTarget() {
        // Offsets are measured against the stick view's parent because setX and setY are relative
        // to it.
        if (stickView == null || targetView == null || !(stickView.getParent() instanceof View)) {
            return;
        }
        int[] at = offset(targetView, (View) stickView.getParent());
        place(targetView.getWidth(), targetView.getHeight(), at[0], at[1]);
    }

    private void toMinWindow() {
        if (stickView == null || !(stickView.getParent() instanceof View)) {
            return;
        }
        View parent = (View) stickView.getParent();
        View area = alignmentView != null ? alignmentView : parent;
        int[] at = offset(area, parent);
        // E.g. an area of 1080 by 1800 at density 3: margin 30, window 540 by 303, placed at x
        // 1080 - 540 - 30 = 510 and y 1800 - 303 - 30 = 1467.
        int margin = (int) (MIN_MARGIN_DP * stickView.getResources().getDisplayMetrics().density);
        int width = area.getWidth() / 2;
        int height = width * 9 / 16;
        place(width, height, at[0] + area.getWidth() - width - margin, at[1] + area.getHeight() - height - margin);
    }

    private void place(int width, int height, int x, int y) {
        // Expects the stick view to already have layout params; the view is also made visible
        // here.
        ViewGroup.LayoutParams params = stickView.getLayoutParams();
        params.width = width;
        params.height = height;
        stickView.setLayoutParams(params);
        stickView.setX(x);
        stickView.setY(y);
        stickView.setVisibility(View.VISIBLE);
    }

    /** Where view sits inside parent, in pixels. */
    private static int[] offset(View view, View parent) {
        int[] viewAt = new int[2];
        int[] parentAt = new int[2];
        view.getLocationInWindow(viewAt);
        parent.getLocationInWindow(parentAt);
        // Window coordinates are subtracted, so the two views need no parent-child relation, only
        // the same window.
        return new int[]{viewAt[0] - parentAt[0], viewAt[1] - parentAt[1]};
    }
}
