/*
 * Inflates its own layout and opens the search page when tapped. It shows and hides itself through
 * alpha, not View visibility. canSee remembers the last state, and setIsCanSee applies a new state
 * either at once or, after setNeedSetAniByListView(true), as a single 200 ms fade. onResume and
 * onPause restore that alpha and stop any fade across screen pauses.
 */
package com.dorbetor.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.SearchRecommendActivity;

/**
 * Search bar heading a news list. A tap opens the search page. The list tells it when it is pushed
 * up or pulled down; it then fades out or back in.
 */
public class SearchView extends LinearLayout implements View.OnClickListener {

    /**
     * A one-shot flag: it makes only the next setIsCanSee animate, then it is cleared.
     */
    private boolean needSetAniByListView;
    private boolean canSee = true;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_search_view, this);
        setOnClickListener(this);
    }

    /** Shows the bar as the list last left it. */
    public void onResume() {
        setAlpha(canSee ? 1f : 0f);
    }

    /** Stops a running fade. */
    public void onPause() {
        // A cancelled fade leaves alpha wherever it stopped, and onResume then snaps it to canSee.
        animate().cancel();
    }

    public void setNeedSetAniByListView(boolean need) {
        needSetAniByListView = need;
    }

    /** "up" when the list hides the bar, "down" when it brings it back; setIsCanSee then fades it. */
    public void setNeedSetAniByListViewUp(String direction) {
    }

    public void setIsCanSee(boolean canSee) {
        this.canSee = canSee;
        // Example: after setNeedSetAniByListView(true), setIsCanSee(false) fades to 0 over 200 ms,
        // and a following setIsCanSee(true) jumps straight to 1.
        if (needSetAniByListView) {
            needSetAniByListView = false;
            animate().alpha(canSee ? 1f : 0f).setDuration(200);
        } else {
            setAlpha(canSee ? 1f : 0f);
        }
    }

    /** The list has scrolled the bar by distance pixels; the bar moves with the list as its header. */
    public void finalMoveDistance(int distance, String firstVisibleItem) {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), SearchRecommendActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform refuses the start.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
