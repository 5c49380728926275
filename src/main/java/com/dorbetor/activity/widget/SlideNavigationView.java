/*
 * Keeps a row of tab views in step with a ViewPager. layoutByData pulls the tabs from the adapter.
 * changeTab is the single place that marks one tab selected, shows its underline, lets the adapter
 * restyle it and centres it. Tab clicks go through the pager when one is set, so the pager's
 * onPageSelected callback is what calls changeTab, and all three pager callbacks are forwarded to
 * the PageChangeListener. currentPosition survives rebuilds and is clamped to the new tab count.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.SlideNaviBaseAdapter;

/**
 * The top channel strip: one tab per adapter item in a sideways-scrolling row. A tab click turns
 * the pager to that page; a page change highlights its tab (underline shown), scrolls it to the
 * middle and is passed on to the PageChangeListener.
 */
public class SlideNavigationView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface PageChangeListener {
        void pageSelected(int position);

        void pageScrolled(int position, float offset, int offsetPixels);

        void pageScrollStateChanged(int state);
    }

    private final LinearLayout tabs;
    private SlideNaviBaseAdapter adapter;
    private ViewPager viewPager;
    private PageChangeListener listener;
    /**
     * Index of the highlighted tab, kept across layoutByData so a rebuild reselects the same tab
     * where it still exists.
     */
    private int currentPosition = 0;

    public SlideNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // Tabs wrap their width, so the row can grow wider than the strip and scroll.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(SlideNaviBaseAdapter adapter) {
        this.adapter = adapter;
        adapter.setNavigationView(this);
        layoutByData();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set
        // earlier on the pager; other code must listen through setListener.
        viewPager.setOnPageChangeListener(this);
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the adapter and highlights the current one. */
    public void layoutByData() {
        tabs.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i);
            // A tab view still held by an old parent is detached first, because addView throws
            // when the child already has a parent.
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager's onPageSelected then calls changeTab; without a pager the tab is
                    // highlighted directly.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    } else {
                        changeTab(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Clamps the old selection to the new count: with currentPosition 5 and 3 tabs it becomes
        // 2. With no tabs it is 0, and changeTab finds no tab to scroll to.
        changeTab(Math.min(currentPosition, Math.max(tabs.getChildCount() - 1, 0)));
    }

    /** Highlights tab position and scrolls it to the middle of the strip. */
    public void changeTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            View line = tab.findViewById(R.id.select_channel_line);
            if (line != null) {
                line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
            if (adapter != null) {
                adapter.changeTabView(selected, tab);
            }
        }
        final View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll runs after layout, once the tab's left and width are set.
            post(new Runnable() {
                @Override
                public void run() {
                    // Puts the tab's centre at the strip's centre: a tab at left 400 with width
                    // 100 in a 300-wide strip gives 400 + 50 - 150 = 300. The scroll view clamps
                    // values that are out of range.
                    smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
                }
            });
        }
    }

    /** Re-applies the day or night style to every tab and highlights currentPosition. */
    public void setStyle(int currentPosition) {
        for (int i = 0; adapter != null && i < tabs.getChildCount(); i++) {
            adapter.changeTabViewStyle(tabs.getChildAt(i));
        }
        changeTab(currentPosition);
    }

    @Override
    public void onPageSelected(int position) {
        changeTab(position);
        if (listener != null) {
            listener.pageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.pageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.pageScrollStateChanged(state);
        }
    }
}
