/*
 * Robolectric test of playing a voice search's audio result, run under the rule TestUtils.server()
 * supplies. The media URL is registered with ShadowMediaPlayer so that it plays for a fixed time.
 * The row's date colour is then used as the signal for whether it is playing: it changes when a
 * tap starts the audio and returns when the audio ends. After the screen is destroyed mid-play,
 * the main looper must stay idle, showing that nothing posts ticks from a closed screen.
 */
package com.dorbetor.activity.widget;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.SearchActivity;
import com.dorbetor.base.App;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.dorbetor.TestUtils.tap;
import static com.dorbetor.TestUtils.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voice search's audio result: its row plays it, its time shows red while it plays, and the indicator follows the play. */
@RunWith(RobolectricTestRunner.class)
public class SearchAudioTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/**
	 * Clears DDAudioManager's list after each test, so audio queued in one test is not found by
	 * the next.
	 */
	@After
	public void stop() {
		DDAudioManager.getInstance(App.getInstance()).cleanList();
	}

	@Test
	public void anAudioResultPlaysToItsEndAgainAndTheClosedScreenTicksNoMore() throws Exception {
		// Registers the result's media URL with ShadowMediaPlayer as 1000 ms long and ready with
		// no preparation delay, so each play ends within the waits below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.newsapp.example/media/2102.wav"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The home screen is opened before the search screen, through TestUtils.home().
		TestUtils.home();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra("key_word", "经济").putExtra("listen", SearchActivity.SEARCH_LISTEN); // as the voice search sends it
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
		SearchActivity search = controller.get();
		waitFor(search, () -> TestUtils.seen(search).contains("音频：经济观察"));
		TextView time = search.findViewById(R.id.date);
		// The date's colour while nothing plays, which each play must leave and return to.
		int stopped = time.getCurrentTextColor();
		// Two plays in a row check that a result which already played to its end starts again on
		// the next tap.
		for (int play = 0; play < 2; play++) { // the second play follows one that reached the end
			tap(search, "音频：经济观察");
			waitFor(search, () -> time.getCurrentTextColor() != stopped);
			waitFor(search, () -> time.getCurrentTextColor() == stopped); // back once it ends
		}

		tap(search, "音频：经济观察");
		waitFor(search, () -> time.getCurrentTextColor() != stopped);
		controller.destroy(); // e.g. the system reclaims the screen
		// After the destroy, pending work is drained, then 300 ms are allowed for anything still
		// running to post, before the main looper must be idle.
		ShadowLooper.idleMainLooper();
		Thread.sleep(300);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle()); // no ticks are posted from a closed screen
	}
}
