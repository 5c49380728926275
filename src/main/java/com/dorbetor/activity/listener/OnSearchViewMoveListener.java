/*
 * Callbacks for the search bar's movement over a news list: distances moved, a shown-more or
 * less-than-half state, and the raw touch events.
 */
package com.dorbetor.activity.listener;

import android.view.MotionEvent;

/**
 * Movement of the search bar on top of a news list.
 */
public interface OnSearchViewMoveListener {
	void onMove(float distance, String need);

	void onMoreShow(float distance, String flag);

	void onLessHalfShow(float distance, boolean up);

	void OnMoveEvent(MotionEvent ev);
}
