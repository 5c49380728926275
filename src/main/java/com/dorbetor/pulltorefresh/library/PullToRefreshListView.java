/*
 * Wraps a ListView made in createRefreshableView and uses its first and last row visibility as the
 * pull readiness checks. init puts the built-in empty view over the list and installs its own
 * scroll listener, which forwards to the listener given to setOnScrollListener and then runs
 * checkAutoAddMore. The add-more row is a list footer that showAddMoreView adds and
 * hideAddMoreView removes; they also clear and set noMoreData, which turns auto loading on and
 * off. Adapter data changes reach updateEmptyView through emptyObserver.
 */
package com.dorbetor.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.StyleManager;

/**
 * Pull-to-refresh ListView. Besides pulling, it loads more by itself: while auto add-more is on
 * and the mode allows pulling from the end, scrolling to within preLoadCount rows of the end
 * starts a footer refresh, shown by the "loading more" row at the end of the list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /** How many automatic load-mores ran since the last refresh; the callers count and reset it. */
    public int addMoreTimes = 0;

    /**
     * With 0, auto loading starts only once the last row is on screen.
     */
    private boolean autoAddMore = true;
    private int preLoadCount = 0;
    private AbsListView.OnScrollListener onScrollListener;
    private View addMoreView;
    private TextView addMoreText;
    private boolean addMoreShown;
    /** Set when the add-more row is hidden because the server has no more data. */
    private boolean noMoreData;
    private View customEmptyView;
    private ImageView emptyImg;
    private ImageView imgUnsub;
    private ListAdapter adapter;

    /**
     * Registered on the current adapter only; setAdapter moves it when the adapter changes.
     */
    private final DataSetObserver emptyObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onInvalidated() {
            updateEmptyView();
        }
    };

    public PullToRefreshListView(Context context) {
        super(context, null);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated against the wrapper only for its layout params; addView below puts it over the
        // list, hidden until updateEmptyView shows it.
        customEmptyView = LayoutInflater.from(context).inflate(R.layout.ptr_empty_view, getRefreshableViewWrapper(), false);
        emptyImg = (ImageView) customEmptyView.findViewById(R.id.ptr_empty_img);
        imgUnsub = (ImageView) customEmptyView.findViewById(R.id.ptr_img_unsub);
        customEmptyView.setVisibility(View.GONE);
        getRefreshableViewWrapper().addView(customEmptyView);
        // Inflated against the list for footer params; it enters the list only through
        // showAddMoreView.
        addMoreView = LayoutInflater.from(context).inflate(R.layout.ptr_add_more, getListView(), false);
        addMoreText = (TextView) addMoreView.findViewById(R.id.ptr_add_more_text);
        // The list's own scroll listener slot is used here, so callers must use this class's
        // setOnScrollListener; setting one on getListView() would replace this one and stop auto
        // loading.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                checkAutoAddMore(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible(getRefreshableView());
    }

    /** True when the list is empty or its first row is fully shown at the top. */
    public static boolean isFirstItemVisible(ListView list) {
        // With no rows, or none laid out yet, the edge counts as ready, so an empty list can still
        // be pulled.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // A first-row top at or below paddingTop means that row is not scrolled partly off the
        // top.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /** True when the list is empty or its last row is fully shown at the bottom. */
    public static boolean isLastItemVisible(ListView list) {
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Both checks are needed: the last position must be visible and its bottom edge must lie
        // within the padded height.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    private void checkAutoAddMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView list = getListView();
        // Header and footer views are subtracted, the add-more row too once shown; with no data
        // rows auto loading never starts.
        int dataCount = totalItemCount - list.getHeaderViewsCount() - list.getFooterViewsCount();
        if (autoAddMore && !noMoreData && getMode().permitsPullFromEnd() && !isRefreshing() && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - preLoadCount) {
            // No scrolling here: the add-more row in the list shows progress, but the footer still
            // enters REFRESHING, so isFooterShown returns true.
            startRefreshing(Mode.PULL_FROM_END, false);
            callRefreshListener();
        }
    }

    public ListView getListView() {
        return getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        // Moving the observer keeps a single registration; a replaced adapter left registered
        // would keep calling updateEmptyView.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(emptyObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(emptyObserver);
        }
        getListView().setAdapter(adapter);
        // Evaluated at once for the new adapter instead of waiting for its first data change.
        updateEmptyView();
    }

    public void setSelection(int position) {
        getListView().setSelection(position);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setAutoAddMore(boolean autoAddMore) {
        this.autoAddMore = autoAddMore;
    }

    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    public void showAddMoreView() {
        // noMoreData is cleared even when the row is already shown, which turns auto loading back
        // on.
        noMoreData = false;
        if (!addMoreShown) {
            // Added as a non-selectable footer; addMoreShown keeps the same view from being added
            // twice.
            getListView().addFooterView(addMoreView, null, false);
            addMoreShown = true;
        }
    }

    public void hideAddMoreView() {
        noMoreData = true;
        if (addMoreShown) {
            getListView().removeFooterView(addMoreView);
            addMoreShown = false;
        }
    }

    public void setAddMoreText(String text) {
        addMoreText.setText(text);
    }

    /** Puts the given view over the list area and lets the list show it while it has no rows. */
    public void setEmptyView(View emptyView) {
        // The built-in empty view leaves the layout for good; updateEmptyView still changes its
        // visibility, but it is no longer shown.
        getRefreshableViewWrapper().removeView(customEmptyView);
        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        getRefreshableViewWrapper().addView(emptyView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // ListView then switches this view's visibility as the adapter becomes empty or not.
        getListView().setEmptyView(emptyView);
    }

    /**
     * The built-in empty view (empty image and "not subscribed" image). It shows over the list
     * while the adapter is empty and the list has no header rows.
     */
    public View getCustomEmptyView() {
        return customEmptyView;
    }

    public ImageView getEmptyImg() {
        return emptyImg;
    }

    public ImageView getImg_unsub() {
        return imgUnsub;
    }

    public void setSubVisibility(int visibility) {
        imgUnsub.setVisibility(visibility);
    }

    private void updateEmptyView() {
        boolean empty = adapter == null || adapter.isEmpty();
        // Any list header row keeps the built-in empty view hidden, even with no data.
        customEmptyView.setVisibility(empty && getListView().getHeaderViewsCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStyle() {
        super.setStyle();
        // The base constructor calls this override before init has run, when addMoreText is still
        // null; the guard skips that call, and later calls colour the row.
        if (addMoreText != null) {
            boolean night = StyleManager.getInstance().isNightMode();
            addMoreText.setTextColor(getResources().getColor(night ? R.color.ptr_text_night : R.color.ptr_text_day));
        }
    }
}
