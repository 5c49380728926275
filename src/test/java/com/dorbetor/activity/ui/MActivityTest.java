/*
 * Checks the shared title bar on AboutActivity: the title text comes from the about string
 * resource, and tapping the back area finishes the activity.
 */
package com.dorbetor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorbetor.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title bar of the secondary screens: their title, and back closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class MActivityTest {

	@Test
	public void titleBarBackClosesScreen() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(activity.getString(R.string.text_setting_about),
				((TextView) activity.findViewById(R.id.ui_title)).getText().toString());
		// The tap must call finish() itself, which isFinishing then reports.
		activity.findViewById(R.id.ui_back_layout).performClick();
		assertTrue(activity.isFinishing());
	}
}
