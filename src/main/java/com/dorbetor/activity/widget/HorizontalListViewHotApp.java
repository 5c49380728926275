/*
 * Fills a horizontal LinearLayout inside a scroll view with one view per adapter item, each
 * itemWidth wide and as tall as its content. The observer rebuilds the whole row on any data
 * change, creating every view with no view passed for reuse.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A sideways-scrolling row of the adapter's views, each given the same width. The row is rebuilt
 * whenever the adapter's data changes.
 */
public class HorizontalListViewHotApp extends HorizontalScrollView {

    private final LinearLayout row;
    private BaseAdapter adapter;
    private int itemWidth;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    public HorizontalListViewHotApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(BaseAdapter adapter, int itemWidth) {
        // Registers only a new adapter, so setting the same one again does not add a second
        // observer that would rebuild twice per change; adapter must not be null.
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(observer);
            }
            adapter.registerDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.itemWidth = itemWidth;
        layoutItems();
    }

    private void layoutItems() {
        row.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row),
                    new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
