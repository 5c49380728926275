/*
 * setData copies the items, builds a key from their ids and restores that key's saved page from
 * the static positions map. When cycling, the adapter reports Integer.MAX_VALUE pages and maps
 * each pager position to an item with position % size, starting near the middle so swiping works a
 * long way both ways. Each page change saves the item index under the key and updates title and
 * dots through select. A main-thread Handler runs advance every AUTO_PERIOD ms while attached and
 * cycling; a touch only skips turns, it does not stop the timer.
 */
package com.dorbetor.activity.widget.cycleviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Focus-picture carousel: one page per item with its first image, the current item's title and
 * a dot per item. With cycling on and more than one item it wraps endlessly and turns to the
 * next page every few seconds, pausing while touched. The current page of each item set is kept
 * in a static map, so a recycled row continues where it was.
 */
public class CycleViewPager extends FrameLayout {

    /**
     * Receives the tapped item, its index in the list rather than the pager position, and the
     * image view.
     */
    public interface ImageCycleViewListener {
        void onImageClick(GroupData item, int position, View imageView);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final int AUTO_PERIOD = 4000;
    /**
     * Shared by all instances, item index by key, so any carousel built with the same ids resumes
     * on that page.
     */
    private static final HashMap<String, Integer> positions = new HashMap<String, Integer>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseViewPager pager;
    private TextView title;
    private LinearLayout dots;
    private final List<GroupData> items = new ArrayList<GroupData>();
    private ImageCycleViewListener listener;
    private boolean cycle;
    private boolean touching;
    /**
     * The current ids joined with commas, e.g. ids 3 and 7 give "3,7,"; the order of ids matters.
     */
    private String key = "";

    /**
     * Turns one page if allowed, then reposts itself through scheduleAdvance, which only posts
     * again while cycling and attached.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (isCycling() && !touching) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            scheduleAdvance();
        }
    };

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_cycle_view_pager, this);
        pager = (BaseViewPager) findViewById(R.id.widget_cycle_pager);
        title = (TextView) findViewById(R.id.widget_cycle_title);
        dots = (LinearLayout) findViewById(R.id.widget_cycle_dots);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards against an empty list, where position % size would divide by zero.
                if (!items.isEmpty()) {
                    // Reduces the large pager position to an item index, which is what gets saved
                    // and highlighted.
                    int real = position % items.size();
                    positions.put(key, real);
                    select(real);
                }
            }
        });
    }

    /** Forgets the saved pages of every carousel. */
    public static void clearCycleViewPagerPostion() {
        positions.clear();
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private boolean isCycling() {
        // One item never cycles: no endless pages, no timer and no dots.
        return cycle && items.size() > 1;
    }

    public void setData(List<GroupData> list, ImageCycleViewListener listener) {
        this.listener = listener;
        // The items are copied into this view's own list, so later changes to the caller's list do
        // not reach the adapter.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        StringBuilder sb = new StringBuilder();
        for (GroupData item : items) {
            sb.append(item.getId()).append(',');
        }
        key = sb.toString();
        dots.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // No dots for zero or one item; each dot is a 6dp square with a 6dp left gap, coloured
        // later by select.
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size;
            dots.addView(new View(getContext()), params);
        }
        // A fresh adapter makes the pager rebuild every page for the new items.
        pager.setAdapter(new CycleAdapter());
        Integer saved = positions.get(key);
        // A saved index past the end of the new list falls back to the first item.
        int start = saved == null || saved >= items.size() ? 0 : saved;
        if (isCycling()) {
            // Starts at a multiple of size near the middle plus start, so the first page's
            // position % size equals start.
            int middle = Integer.MAX_VALUE / 2;
            pager.setCurrentItem(middle - middle % items.size() + start, false);
        } else {
            pager.setCurrentItem(start, false);
        }
        // Shows the start item's title and dot without waiting for a page change.
        select(start);
        scheduleAdvance();
    }

    private void select(int real) {
        // Skips when the index is past the list, e.g. after setData with no items.
        if (real >= items.size()) {
            return;
        }
        title.setText(items.get(real).getShort_title());
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The current dot turns white and the others take the dot colour; with no dots the
            // loop does nothing.
            dots.getChildAt(i).setBackgroundResource(i == real ? R.color.white : R.color.widget_dot);
        }
    }

    private void scheduleAdvance() {
        // Removing first keeps at most one advance pending however often this runs.
        handler.removeCallbacks(advance);
        // Without a window token the view is not attached; onAttachedToWindow schedules again
        // later.
        if (isCycling() && getWindowToken() != null) {
            handler.postDelayed(advance, AUTO_PERIOD);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Set on down and move, cleared on up or cancel; advance only reads it, so a held finger
        // skips turns while the timer keeps running.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAdvance();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so no advance runs on a detached view.
        handler.removeCallbacks(advance);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Effectively endless while cycling, otherwise one page per item.
            return isCycling() ? Integer.MAX_VALUE : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // In the non-cycling case position is already below size, so it equals the item index.
            final int real = position % items.size();
            final GroupData item = items.get(real);
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only an item's first image is used; an item without images passes null.
            List<String> urls = item.getImage();
            ImageUtils.loadBitmapOnlyWifi(urls == null || urls.isEmpty() ? null : urls.get(0), image,
                    App.isOnlyWifiForList, R.drawable.pic_default_new);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports real, the item index, not the pager position.
                        listener.onImageClick(item, real, image);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager keeps only a few pages alive and hands the rest back here for removal.
            container.removeView((View) object);
        }
    }
}
