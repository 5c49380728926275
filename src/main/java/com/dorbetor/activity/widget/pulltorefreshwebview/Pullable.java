/*
 * Lets PullToRefreshLayout ask its content whether a pull may start at the top or bottom edge.
 */
package com.dorbetor.activity.widget.pulltorefreshwebview;

/**
 * Content of a PullToRefreshLayout: tells whether it is at the edge where a pull may start.
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
