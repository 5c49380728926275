/*
 * Reuses the library engine unchanged and only adds a listener type bound to this package.
 * setOnRefreshListener wraps the given listener in a library listener that passes this object, so
 * callbacks receive this package's type. The inherited setOnRefreshListener remains callable too,
 * and both store into the same single listener slot.
 */
package com.dorbetor.pulltorefresh.library_no_automatic_loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh engine of com.dorbetor.pulltorefresh.library under this package's own
 * listener type, whose callback receives this package's PullToRefreshBase.
 */
public abstract class PullToRefreshBase<T extends View> extends com.dorbetor.pulltorefresh.library.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        super.setOnRefreshListener(new com.dorbetor.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(com.dorbetor.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
                // The outer instance is passed instead of refreshView; both are the same object,
                // only the static type differs.
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }
}
