/*
 * Adds nothing, so it is drawn, polled and reached by the static start and pause exactly like
 * DonutProgress.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The newer audio ring; it behaves as DonutProgress.
 */
public class DonutProgressNew extends DonutProgress {

    public DonutProgressNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
