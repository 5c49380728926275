/*
 * Shows text in a content view above a toggle line, which appears only when the text runs past
 * five lines. setText and clicks set relayout and request a layout. onMeasure then measures the
 * text without a limit to count its lines and decides whether the toggle shows. If needed, it
 * measures again with the collapsed limit. A click flips the state and writes it to the caller's
 * array at the row's position.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * Text collapsed to a few lines with a "展开/收起" toggle when it is longer. The collapsed state
 * of each list position is kept in the caller's SparseBooleanArray, so a recycled row gets its
 * state back.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 5;

    private final TextView content;
    private final TextView toggle;
    private boolean collapsed = true;
    /**
     * Set only by setText and by clicks, so the two-pass measure runs once per change and not on
     * every measure.
     */
    private boolean relayout;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(getResources().getColor(R.color.ui_text));
        content.setTextSize(15);
        addView(content);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.widget_blue));
        toggle.setPadding(0, 4, 0, 4);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        addView(toggle);
    }

    /**
     * Shows text with the state stored at position (collapsed when none is stored, unless
     * expanded is true).
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position, boolean expanded) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // A stored state wins over expanded; expanded only sets the default for positions never
        // toggled.
        collapsed = collapsedStatus.get(position, !expanded);
        relayout = true;
        content.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the flag is not set, the last line limit and toggle visibility stay as they were.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggle.setVisibility(GONE);
        // Lifting the limit first lets getLineCount report the full length even when the text was
        // collapsed before.
        content.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        toggle.setVisibility(VISIBLE);
        toggle.setText(collapsed ? R.string.widget_expand : R.string.widget_collapse);
        if (collapsed) {
            content.setMaxLines(MAX_COLLAPSED_LINES);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
