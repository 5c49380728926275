/*
 * Drives the channel-management round trip. The home screen loads seven channels, the sort button
 * starts ChannelSelectedActivity for result 2002, a channel is moved and another tapped, and the
 * result is fed back to the home screen. ChannelDataUtils is a singleton, so its channels are
 * cleared before each test, and its channels and position are reset after. The end simulates a
 * fresh process to check that the moved order is the one that survives.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.manager.channel.ChannelDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Channel management from the home screen's sort button (request 2002). */
@RunWith(RobolectricTestRunner.class)
public class ChannelSelectedActivityTest {
	@Rule
	public final TestRule server = TestUtils.server();

	@Before
	public void start() {
		ChannelDataUtils.getInstance().setChannels(null);
	}

	@After
	public void stop() {
		ChannelDataUtils.getInstance().setChannels(null);
		ChannelDataUtils.getInstance().setCurrentPosition(0);
	}

	private static String names() {
		List<String> names = new ArrayList<>();
		for (TopChannel channel : ChannelDataUtils.getInstance().getChannels()) {
			names.add(channel.getName());
		}
		return names.toString();
	}

	@Test
	public void movingAChannelUpReturnsOkOpensTheTappedChannelAndOutlivesARestart() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestUtils.waitFor(() -> ChannelDataUtils.getInstance().getChannels().size() == 7);
		home.findViewById(R.id.btn_sort).performClick();
		ShadowActivity.IntentForResult sort = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(2002, sort.requestCode);

		ChannelSelectedActivity screen = Robolectric.buildActivity(ChannelSelectedActivity.class, sort.intent).setup().get();
		ListView list = screen.findViewById(R.id.screen_list);
		// channel_up on row 2 swaps it with row 1, giving the order checked below.
		list.getAdapter().getView(2, null, list).findViewById(R.id.channel_up).performClick();
		// Tapping row 1 sets the current position to 1 and finishes with RESULT_OK.
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("[推荐, 音频, 视频, 问政, 通知, 本地, 电子报]", names());
		assertEquals(1, ChannelDataUtils.getInstance().getCurrentPosition());
		shadowOf(home).receiveResult(sort.intent, Activity.RESULT_OK, null);
		// Position 1 in the new order is the channel with category "5".
		assertEquals("5", ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id());

		// a new process: nothing held in memory, the saved list first, then the server's
		ChannelDataUtils.getInstance().setChannels(null);
		PausedExecutorService tasks = new PausedExecutorService();
		// AsyncTasks now queue on this executor. runAll runs them together, and the main looper is
		// then idled to deliver their results before the list is read.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		Robolectric.buildActivity(HomeActivity.class).setup();
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[推荐, 音频, 视频, 问政, 通知, 本地, 电子报]", names());
	}
}
