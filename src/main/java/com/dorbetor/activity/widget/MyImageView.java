/*
 * Catches every RuntimeException from ImageView's drawing, not only recycled-bitmap errors,
 * leaving that frame blank.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * List picture view. A bitmap recycled while the row is still on screen is skipped instead of
 * crashing the draw.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap": draw nothing this frame.
        }
    }
}
