/*
 * Opens LiveRoomActivity for a live article against the test server rule and watches its pages
 * through their visible text. One test recreates the activity for a live that has not started. The
 * others switch pager tabs by tapping their titles, which drives the live page's polling and the
 * chat page's refresh. The video manager singleton is stopped and detached after each test so no
 * player carries into the next.
 */
package com.dorbetor.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.DetailActivity;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.service.ChatPollingService;
import com.dorbetor.video.PDVideoManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dorbetor.TestUtils.seen;
import static com.dorbetor.TestUtils.tap;
import static com.dorbetor.TestUtils.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room's pages: the blank page of a live yet to start, and the live and chat pages' polling. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentsTest {
	@Rule
	public final TestRule server = TestUtils.server();

	@After
	public void stop() {
		PDVideoManager.getInstance().stop();
		PDVideoManager.getInstance().detach();
	}

	/**
	 * All tests open the room in category 36 with type "live"; only the article id differs.
	 */
	private static ActivityController<LiveRoomActivity> open(String id) {
		Intent intent = new Intent().putExtra(DetailActivity.ARTICLE_ID, id)
				.putExtra(DetailActivity.ARTICLE_TYPE, "live").putExtra(DetailActivity.CATEGORY_ID, "36");
		return Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
	}

	@Test
	public void aLiveYetToStartShowsItsBlankPageAgainWhenTheScreenIsMadeAgain() throws Exception {
		ActivityController<LiveRoomActivity> room = open("3002");
		waitFor(room.get(), () -> seen(room.get()).contains("精彩还未开始，敬请期待！"));
		// The blank page must come back in the recreated activity, not only in the first instance.
		room.recreate(); // e.g. the language changed, or the process came back
		waitFor(room.get(), () -> seen(room.get()).contains("精彩还未开始，敬请期待！"));
	}

	@Test
	public void aRefreshWithoutNetworkLetsTheLivePageResumePolling() throws Exception {
		LiveRoomActivity room = open("3001").get();
		waitFor(room, () -> seen(room).contains("聊天室"));
		// The tag is the one FragmentPagerAdapter gives the page at position 0 of live_room_pager.
		BaseLiveFragment live = (BaseLiveFragment) room.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.live_room_pager + ":0");
		tap(room, "聊天室"); // a page change starts the live page's polling
		assertTrue(live.isRunning());
		ConnectivityManager connectivity = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the refresh can't reach the server.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tap(room, "直播间"); // refreshes the live page, which stops polling meanwhile
		assertFalse(live.isRunning());
		// After 20 s of fake time the live page is polling again, even though the network is still
		// off.
		TestUtils.advance(20000);
		assertTrue(live.isRunning());
	}

	@Test
	public void theChatPageShowsTheMessagesItsPollingBrings() throws Exception {
		LiveRoomActivity room = open("3001").get();
		waitFor(room, () -> seen(room).contains("聊天室"));
		tap(room, "聊天室");
		waitFor(room, () -> seen(room).contains("请问政策何时实施？"));
		TestUtils.advance(20000); // the chat page polls 20 s after its refresh
		// Posts a new comment to the server, then runs one command of ChatPollingService so the
		// chat page picks it up.
		new HttpRequestUtils().submitComment("3001", "", "", "细则何时公布？", "", "36", "live", null);
		Robolectric.buildService(ChatPollingService.class).create().startCommand(0, 1);
		waitFor(room, () -> seen(room).contains("细则何时公布？"));
	}
}
