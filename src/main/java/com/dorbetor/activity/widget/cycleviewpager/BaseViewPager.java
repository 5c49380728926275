/*
 * One flag gates both touch paths of the pager, so turning it off stops swiping without touching
 * page changes made from code.
 */
package com.dorbetor.activity.widget.cycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off, e.g. while a video plays full screen.
 */
public class BaseViewPager extends ViewPager {

    private boolean scrollable = true;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While off, the pager never intercepts, so its child views still receive the touches.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while off leaves the event unconsumed; setCurrentItem still turns pages.
        return scrollable && super.onTouchEvent(event);
    }
}
