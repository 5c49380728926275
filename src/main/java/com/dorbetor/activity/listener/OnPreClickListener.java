/*
 * One-method hook that NewsListItemClickListener calls with the clicked view before it opens the
 * item.
 */
package com.dorbetor.activity.listener;

import android.view.View;

/**
 * Runs before a view's own click action, e.g. to record a statistic.
 */
public interface OnPreClickListener {
	void onPreClick(View v);
}
