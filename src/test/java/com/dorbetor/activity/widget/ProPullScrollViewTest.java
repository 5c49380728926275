/*
 * Robolectric test of the live room's pull-out panel, run under the rule TestUtils.server()
 * supplies. openLive starts the room with a live's extras and waits until the title text is
 * filled, which marks the detail as shown. The test then advances the main looper's clock past the
 * screen's own half-open delay and past each animation, and measures where the panel's lower child
 * starts against the title strip and the guest layout. The first arrow click folds the panel up to
 * the strip, and the second returns it to the half-open position.
 */
package com.dorbetor.activity.widget;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.LiveRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live room's pull-out panel: the title strip stays, the intro and guests show or hide under it. */
@RunWith(RobolectricTestRunner.class)
public class ProPullScrollViewTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/** Opens the live room as a live row in a list does (DetailsDispatcher), once its detail is shown. */
	public static LiveRoomActivity openLive() throws Exception {
		// The extras a live row passes: the short title, the id 3001, article_type "live" and
		// category 36.
		Intent intent = new Intent().putExtra("short_title", "直播：国务院政策例行吹风会").putExtra("id", "3001")
				.putExtra("article_type", "live").putExtra("categoryid", "36");
		final LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.title);
		// An empty title means the detail has not arrived yet.
		TestUtils.waitFor(() -> title.length() > 0);
		return activity;
	}

	@Test
	public void expandArrowOpensAndFoldsTheIntroUnderTheTitleStrip() throws Exception {
		LiveRoomActivity activity = openLive();
		ViewGroup panel = (ViewGroup) activity.findViewById(R.id.live_room_pro_pull_scroll_view);
		View strip = activity.findViewById(R.id.live_room_title);
		// The panel's second child; its top edge is where the shown part of the panel ends.
		View lower = panel.getChildAt(1);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS); // the screen half-opens the panel 600 ms after the detail
		View guests = activity.findViewById(R.id.live_guest_layout);
		// Recorded as the half-open position; the second arrow click must bring the lower child
		// back to exactly this top.
		int half = lower.getTop();
		assertTrue(half >= guests.getBottom()); // intro and guests shown

		activity.findViewById(R.id.live_room_expand).performClick();
		// 500 ms of clock lets the fold finish before the positions are read.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(strip.getHeight(), lower.getTop()); // only the title strip, with its arrow
		assertTrue(lower.getTop() <= guests.getTop());
		assertTrue(activity.findViewById(R.id.live_room_expand_rl).getHeight() > 0);

		activity.findViewById(R.id.live_room_expand).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(half, lower.getTop());
	}
}
