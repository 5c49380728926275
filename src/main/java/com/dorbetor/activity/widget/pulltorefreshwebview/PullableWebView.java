/*
 * Answers both Pullable checks from the WebView's scroll position, each behind a flag that starts
 * on.
 */
package com.dorbetor.activity.widget.pulltorefreshwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that can be pulled down at the top of the page and up at its end, each when enabled.
 */
public class PullableWebView extends WebView implements Pullable {

    private boolean enablePullDown = true;
    private boolean enablePullUp = true;

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnablePullDown(boolean enablePullDown) {
        this.enablePullDown = enablePullDown;
    }

    public void setEnablePullUp(boolean enablePullUp) {
        this.enablePullUp = enablePullUp;
    }

    @Override
    public boolean canPullDown() {
        // Only at the very top of the page.
        return enablePullDown && getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // Content height is scaled to screen pixels before the visible height is taken off; a
        // scroll at or past that point means the page end is showing.
        return enablePullUp && getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
    }
}
