/*
 * Builds a plain ListView and borrows the library list's static readiness checks, with no scroll
 * listener, empty view or add-more row, so the end refreshes only from a pull-up drag that the
 * base class detects. The mode still defaults to PULL_FROM_START, so setMode must allow the end
 * first.
 */
package com.dorbetor.pulltorefresh.library_no_automatic_loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView that loads more only on a real pull-up at the end of the list, never
 * automatically while scrolling.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return com.dorbetor.pulltorefresh.library.PullToRefreshListView.isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return com.dorbetor.pulltorefresh.library.PullToRefreshListView.isLastItemVisible(getRefreshableView());
    }

    public void setAdapter(ListAdapter adapter) {
        // Goes straight to the ListView; no data observer or empty view is involved.
        getRefreshableView().setAdapter(adapter);
    }
}
