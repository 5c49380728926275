/*
 * ViewPager that decides during each touch gesture whether its parent may intercept, so horizontal
 * swipes stay with the pager while mostly vertical drags go to the parent. The parent defaults to
 * the direct parent when the view is attached, and setNestedpParent can replace it. With no
 * parent, events pass straight through to ViewPager.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class FinalViewPager extends ViewPager
{
    enum Orientation
    {
        VERTICAL, HORIZONTAL
    }

    private float lastX;
    private float lastY;

    private float startX;
    private float startY;

    private float endX;
    private float endY;

    private ViewGroup parent;

    public FinalViewPager(Context context)
    {
        super(context);
    }

    public FinalViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // This runs on every attach, so a parent set earlier through setNestedpParent is replaced
        // by the direct parent if the view is attached later.
        parent = (ViewGroup) getParent();
    }

    public void setNestedpParent(ViewGroup parent)
    {
        this.parent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (parent == null)
        {
            return super.dispatchTouchEvent(ev);
        } else
        {
            float curX = ev.getX();
            float curY = ev.getY();

            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Blocking interception on touch-down keeps the parent from taking the gesture
                    // before the first move can be judged.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = (curX - lastX);
                    float moveY = (curY - lastY);
                    // Compares movement since the previous event, not since touch-down. Example:
                    // dx 10 and dy 4 give 2.5, so the parent stays blocked. Float division with dy
                    // 0 and a nonzero dx gives infinity, which also blocks, while both 0 give NaN,
                    // which fails the test and releases the parent.
                    if (Math.abs(moveX) / Math.abs(moveY) > 1)
                    {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else
                    {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }

            // Saved for every event, including DOWN, so the first MOVE is measured from the
            // touch-down point.
            lastX = curX;
            lastY = curY;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns HORIZONTAL only on a MOVE whose horizontal distance from the DOWN point is at least
     * the vertical one; every other action returns VERTICAL, and UP resets the start point to 0.
     */
    private Orientation getScrollOrientation(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = (ev.getX() - startX);
                float moveY = (ev.getY() - startY);
                if (Math.abs(moveX) >= Math.abs(moveY))
                {
                    return Orientation.HORIZONTAL;
                }
                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                break;
        }
        return Orientation.VERTICAL;
    }
}
