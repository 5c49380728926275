/*
 * Single callback carrying the voice view and whether it is now visible.
 */
package com.dorbetor.activity.listener;

import android.view.View;

/**
 * Told when a floating voice view is shown or hidden.
 */
public interface OnVoiceViewIsVisiableChangeListener {
	void isChange(View v, boolean visiable);
}
