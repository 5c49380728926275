package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The newer audio ring: a thin ring with no centre mark; it behaves as DonutProgress.
 */
public class DonutProgressNew extends DonutProgress {

    public DonutProgressNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 1.5f * getResources().getDisplayMetrics().density;
        showIcon = false;
    }
}
