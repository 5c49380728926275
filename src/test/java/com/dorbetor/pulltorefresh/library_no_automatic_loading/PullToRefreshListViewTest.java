/*
 * Checks that the live room's message list loads only when pulled, in both directions. The room is
 * opened through ProPullScrollViewTest.openLive, and the intro panel is folded so the list has
 * room; the h800dp qualifier gives the screen height for this. drag sends a whole finger gesture
 * as touch events. A pull down shows the header and loads the two messages of 3001. After the
 * header is put away, nothing loads by itself. A pull up shows the footer and adds nothing, since
 * no message is older.
 */
package com.dorbetor.pulltorefresh.library_no_automatic_loading;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.activity.widget.ProPullScrollViewTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live room's message list (BaseLiveFragment): pulled down it loads, pulled up it loads older, never by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // room for both messages under the title strip
public class PullToRefreshListViewTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/** A finger drag of dy pixels over the view, from its top edge (dy > 0) or its bottom edge. */
	public static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = dy > 0 ? 5 : v.getHeight() - 5;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void pullDownLoadsMessagesAndPullUpAsksForOlderOnes() throws Exception {
		LiveRoomActivity activity = ProPullScrollViewTest.openLive();
		final PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.live_room_listView);
		// The main looper is run on by a second so the room's first load and layout finish before
		// any touch.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		activity.findViewById(R.id.live_room_expand).performClick(); // folds the panel over the intro
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

		drag(list, 400);
		// The header shows as soon as the gesture ends. The wait that follows covers the load
		// itself.
		assertTrue(list.isHeaderShown());
		TestUtils.waitFor(() -> !list.isRefreshing());
		int rows = list.getRefreshableView().getCount();
		assertEquals(2, rows); // the two live messages of 3001
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// With the load done and time passed, a scroll of 0 means the header has been scrolled
		// back out of view.
		assertEquals(0, list.getScrollY()); // the header is put away
		assertFalse(list.isRefreshing()); // the end of the list is shown, yet nothing loads by itself

		drag(list, -400);
		// A pull up from the bottom edge reveals the footer, so it is the older-messages load that
		// runs here.
		assertTrue(list.isFooterShown());
		TestUtils.waitFor(() -> !list.isRefreshing());
		assertEquals(rows, list.getRefreshableView().getCount()); // nothing older than the first message
	}
}
