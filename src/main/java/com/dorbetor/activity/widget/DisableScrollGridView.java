package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all its rows, so it can sit inside a list row without scrolling itself.
 */
public class DisableScrollGridView extends GridView {

    public DisableScrollGridView(Context context) {
        super(context);
    }

    public DisableScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
