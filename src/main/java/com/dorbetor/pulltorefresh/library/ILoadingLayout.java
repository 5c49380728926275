/*
 * Contract for the texts a pull header or footer shows; LoadingLayout implements it, and
 * PullToRefreshBase's proxy forwards each call to its header, its footer or both.
 */
package com.dorbetor.pulltorefresh.library;

/**
 * Texts of the pull header and footer.
 */
public interface ILoadingLayout {

    /** Shows "last updated" with the given time, formatted as month-day hour:minute. */
    void setLastRefreshingTime(long millis);

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
