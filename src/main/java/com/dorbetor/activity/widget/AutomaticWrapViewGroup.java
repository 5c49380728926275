/*
 * Builds one child per adapter item and flows the children into left-to-right rows that wrap
 * before the right padding, with 10 dp between children and between rows. The same flow pass
 * computes the height during measure and places the children during layout, so the two always
 * agree.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Flow layout of the adapter's views: children run left to right and wrap onto new lines, with
 * spacing between them. A child click reports its position to the item click listener.
 */
public class AutomaticWrapViewGroup extends ViewGroup {

    private final int spacing;
    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public AutomaticWrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Every child is created anew here, and later changes in the adapter's data show only when
        // setAdapter is called again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The AdapterView argument is always null, so the listener must not use
                        // its first parameter.
                        onItemClickListener.onItemClick(null, child, position,
                                AutomaticWrapViewGroup.this.adapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The height is whatever flow needs at this width, limited by resolveSize to what the
        // parent allows.
        setMeasuredDimension(width, resolveSize(flow(width - getPaddingRight(), false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingRight(), true);
    }

    /** Puts the shown children in rows ending at maxRight (laying them out when layout); returns the height. */
    private int flow(int maxRight, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child that starts its row is placed even when it is too wide. Example: with
            // maxRight 300, no padding and widths 120 then 200, the second child would start at x
            // 130 and end at 330, past 300, so it wraps to y = the first child's height + spacing.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // A row is as tall as its tallest child; with no children shown, the result is the
        // vertical padding alone.
        return y + lineHeight + getPaddingBottom();
    }
}
