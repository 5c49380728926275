package com.dorbetor.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * Texts and icon of the pull header and footer.
 */
public interface ILoadingLayout {

    /** Shows "last updated" with the given time, formatted as month-day hour:minute. */
    void setLastRefreshingTime(long millis);

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
