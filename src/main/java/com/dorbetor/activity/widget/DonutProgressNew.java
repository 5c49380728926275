package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The newer audio ring: a thin ring with no centre mark; it behaves as DonutProgress.
 */
public class DonutProgressNew extends DonutProgress {

    public DonutProgressNew(Context context) {
        this(context, null);
    }

    public DonutProgressNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgressNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeWidth = 1.5f * getResources().getDisplayMetrics().density;
        showIcon = false;
    }
}
