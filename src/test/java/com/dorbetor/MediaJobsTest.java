/*
 * Covers the video, audio and live-room flows, starting from a fresh home screen with the local
 * server behind it. Video and audio run through the singletons PDVideoManager and DDAudioManager,
 * which outlive any activity, so launch and stop reset them around every test. Calendar stands in
 * for the phone's calendar provider, so a test can count the reminder events the app adds and
 * deletes. The helpers shown, row, time and list find views that are actually on screen, because
 * list rows are recycled and a row off screen may hold another item.
 */
package com.dorbetor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.CommentEditActivity;
import com.dorbetor.activity.ui.HomeActivity;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.activity.widget.LocalDialog;
import com.dorbetor.base.App;
import com.dorbetor.entry.LiveReminderStatus;
import com.dorbetor.media.PDVideoPlayView;
import com.dorbetor.video.PDVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dorbetor.TestUtils.advance;
import static com.dorbetor.TestUtils.all;
import static com.dorbetor.TestUtils.find;
import static com.dorbetor.TestUtils.onScreen;
import static com.dorbetor.TestUtils.seen;
import static com.dorbetor.TestUtils.settle;
import static com.dorbetor.TestUtils.tap;
import static com.dorbetor.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video and audio channels and the live room, reached from the home feed with the local server behind it. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

	/** The phone's calendar with one account: keeps the events the app adds, until it deletes them. */
	public static class Calendar extends ContentProvider {
		/**
		 * Static and keyed by the id that insert hands back; one test clears it after registering
		 * the provider.
		 */
		static final Map<Long, ContentValues> events = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Returns the same single account row whatever is asked, so any account lookup the app
			// makes finds account "1".
			MatrixCursor accounts = new MatrixCursor(new String[]{"_id", "ACCOUNT_NAME"});
			accounts.addRow(new Object[]{"1", "reader@example.com"});
			return accounts;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The id comes from the current count: the first insert gets 100 and the second 101.
			long id = events.size() + 100;
			// Only inserts into the events table are kept; any other insert still gets an id back
			// but stores nothing.
			if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
				events.put(id, values);
			}
			// The app keeps this URI and deletes by it later, which is why delete parses the id
			// back out of it.
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			// Reports one row deleted only when that id was kept.
			return events.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	@Rule
	public final TestRule server = TestUtils.server();
	private HomeActivity home;

	@Before
	public void launch() throws Exception {
		// Empties the audio playlist left by an earlier test, since the manager is a singleton.
		DDAudioManager.getInstance(App.getInstance()).cleanList();
		home = TestUtils.home();
	}

	@After
	public void stop() {
		// Stops and detaches the shared video player, so the next test does not start with a video
		// still playing or attached to a view that no longer exists.
		PDVideoManager.getInstance().stop();
		PDVideoManager.getInstance().detach();
		DDAudioManager.getInstance(App.getInstance()).cleanList();
	}

	@Test
	public void videoRowPlaysInTheListOnceMobileDataIsAcceptedAndGoesFullScreen() throws Exception {
		tap(home, "视频"); // on mobile data, as Robolectric's network is
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.three_g_tips), find(tip.getWindow().getDecorView(), TextView.class).getText());
		// Moves the main looper's clock on five seconds, so the tip's own dismissal timer runs
		// without real waiting.
		advance(5000);
		assertFalse(tip.isShowing()); // gone after five seconds
		waitFor(home, () -> seen(home).contains("视频：城市更新纪实"));
		// The first shown play button, on the first video row on screen.
		View play = shown(home, R.id.video_4_play).get(0);
		play.performClick();
		LocalDialog ask = (LocalDialog) ShadowDialog.getLatestDialog();
		assertEquals("当前非WIFI网络,是否继续播放", ask.getTitle().getText());
		// The left button is the one that accepts playing on mobile data.
		ask.getLeft_btn().performClick();
		List<View> boxes = new ArrayList<>();
		// Collects the video containers that hold a child, meaning the player has been put into
		// the row. The list is rebuilt on every poll because rows can move between checks.
		waitFor(home, () -> {
			boxes.clear();
			for (View v : shown(home, R.id.rl_video_container)) {
				if (((ViewGroup) v).getChildCount() > 0) {
					boxes.add(v);
				}
			}
			return PDVideoManager.getInstance().isPlaying() && !boxes.isEmpty();
		});
		// The video that plays is the one behind the tapped row.
		assertEquals("2001", PDVideoManager.getInstance().getPdVideo().getId());
		View video = boxes.get(0);
		assertEquals(((View) play.getParent()).getHeight(), video.getHeight()); // over the row's picture
		shadowOf(find(video, VideoView.class)).getOnPreparedListener().onPrepared(null); // as the player reports it ready
		assertFalse(video.findViewById(R.id.progressBar).isShown()); // no loading ring over it

		PDVideoPlayView player = find(video, PDVideoPlayView.class);
		player.getPlayFull().performClick();
		// Full screen means the container grows beyond three quarters of the window's height.
		waitFor(home, () -> video.getHeight() > home.getWindow().getDecorView().getHeight() * 3 / 4);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
		assertFalse(home.findViewById(R.id.tab1).isShown());
		assertFalse(home.findViewById(R.id.navigation).isShown());
		player.getPlayFull().performClick();
		waitFor(home, () -> home.findViewById(R.id.navigation).isShown());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
		assertTrue(home.findViewById(R.id.tab1).isShown() && PDVideoManager.getInstance().isPlaying());

		ListView list = list(home); // scrolled on until its picture is gone: the small window, whose 全屏 and back return to it
		// Drags 60 px on each poll until the manager switches to mode 1, the small window.
		waitFor(home, () -> {
			list.scrollListBy(60);
			return PDVideoManager.getInstance().getMode() == 1;
		});
		settle(home, 300);
		video.findViewById(R.id.iv_fullscreen).performClick();
		// Full screen from the small window is mode 2.
		waitFor(home, () -> PDVideoManager.getInstance().getMode() == 2);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(home, () -> home.findViewById(R.id.navigation).isShown());
		settle(home, 300);
		Rect seen = new Rect();
		// After back, the small window is on screen in full: its visible height equals its whole
		// height.
		assertTrue(PDVideoManager.getInstance().getMode() == 1 && video.getGlobalVisibleRect(seen) && seen.height() == video.getHeight());
	}

	@Test
	public void audioRowsPlayAndPauseAndTheAcceleratorChangesGroupOnTapOrShake() throws Exception {
		// Adds an accelerometer to the shadow sensor manager, so the app's shake listener has a
		// sensor to register with.
		SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// Registers each item's media file with the shadow media player, 60 s long and ready at
		// once, so playing them does not fail.
		for (String id : new String[]{"2101", "2111", "2112"}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.newsapp.example/media/" + id + ".wav"),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		tap(home, "音频");
		String change = home.getString(R.string.ui_change_group);
		waitFor(home, () -> seen(home).contains("快讯：体育速递") && seen(home).contains(change));
		assertFalse(seen(home).contains("快讯：科技动态")); // four at a time
		tap(home, change);
		waitFor(home, () -> seen(home).contains("快讯：科技动态") && !seen(home).contains("快讯：体育速递"));
		// A sideways acceleration far above gravity, the kind of jolt the app takes for a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[]{30, 0, 9.8f}).setTimestamp(1).build());
		waitFor(home, () -> seen(home).contains("快讯：体育速递"));

		DDAudioManager audio = DDAudioManager.getInstance(App.getInstance());
		// The countdown beside item 2111's ring, looked up by the ring's tag.
		TextView first = time(home, "2111");
		((View) first.getParent()).findViewById(R.id.ui_progress).performClick();
		waitFor(home, () -> audio.isPlaying());
		// Two seconds on the looper clock let the countdown tick.
		advance(2000);
		assertNotEquals("00:30", first.getText().toString()); // counts down
		tap(home, "下一条");
		assertEquals("00:30", first.getText().toString()); // its ring stopped as the group's next item plays
		waitFor(home, () -> "2112".equals(audio.getCurrentMusicId()) && audio.isPlaying());
		home.findViewById(R.id.widget_player_play).performClick(); // a pause from the player reaches the row's ring
		assertFalse(audio.isPlaying());
		((View) time(home, "2112").getParent()).findViewById(R.id.ui_progress).performClick();
		waitFor(home, () -> audio.isPlaying());

		// Scrolls 100 px at a time, up to 20 times, until a ring tagged 2101 is on screen; ring
		// stays null if it never shows.
		View ring = null;
		for (int i = 0; i < 20 && ring == null; i++) {
			list(home).scrollListBy(100);
			settle(home, 200);
			for (View v : shown(home, R.id.ui_progress)) {
				ring = "2101".equals(v.getTag()) ? v : ring;
			}
		}
		ring.performClick();
		waitFor(home, () -> audio.isPlaying());
		assertEquals("2101", audio.getCurrentMusicId());
		// Three seconds of play move the position on, so the resume check below has a floor to
		// test against.
		advance(3000);
		ring.performClick();
		assertFalse(audio.isPlaying());
		ring.performClick(); // plays on where it was paused
		waitFor(home, () -> audio.isPlaying());
		// Resuming keeps the paused position instead of starting from zero.
		assertTrue(audio.getSeekingPosition() >= 3000);
		// Pauses it again before leaving the tab.
		ring.performClick();

		tap(home, "推荐"); // the player strip shows what was playing, and plays it on
		waitFor(home, () -> seen(home).contains("音频：政策解读"));
		home.findViewById(R.id.widget_seek_play).performClick();
		waitFor(home, () -> audio.isPlaying());
		assertEquals("2101", audio.getCurrentMusicId());
		settle(home, 200);
		assertTrue(home.findViewById(R.id.center_lay).getBottom() <= home.findViewById(R.id.seekView).getTop()); // the feed ends above the strip
	}

	@Test
	public void theAudioPageMadeAgainFromItsCacheShowsItsGroupsAndPlays() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.newsapp.example/media/2111.wav"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		String change = home.getString(R.string.ui_change_group);
		for (String tab : new String[]{"视频", "推荐", "视频", "音频"}) { // the second 视频 makes the 音频 page again, from its cache
			tap(home, tab);
			// A second of settling for each tab lets its page load before the next tap.
			settle(home, 1000);
		}
		waitFor(home, () -> seen(home).contains("快讯：体育速递") && seen(home).contains(change));
		((View) time(home, "2111").getParent()).findViewById(R.id.ui_progress).performClick();
		waitFor(home, () -> DDAudioManager.getInstance(App.getInstance()).isPlaying());
	}

	@Test
	public void liveRoomTabsShowTheirMessagesAndTakeACommentAndAPraise() throws Exception {
		tap(home, "直播：国务院政策例行吹风会");
		LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		waitFor(room, () -> seen(room).contains("排行榜"));
		tap(room, "聊天室");
		waitFor(room, () -> seen(room).contains("请问政策何时实施？"));
		// The praise count on the row that holds this message.
		TextView praise = (TextView) row(room, "请问政策何时实施？").findViewById(R.id.live_room_item_praise);
		assertEquals("3", praise.getText().toString());
		praise.performClick();
		waitFor(room, () -> "4".equals(praise.getText().toString()));
		// After one praise the button is disabled, so the same message cannot be praised twice.
		assertFalse(praise.isEnabled());
		tap(room, "直播间");
		waitFor(room, () -> seen(room).contains("发言人介绍政策要点。") && !seen(room).contains("请问政策何时实施？"));

		tap(room, "写评论...");
		ShadowActivity.IntentForResult open = shadowOf(room).getNextStartedActivityForResult();
		// The room starts the editor for a result under its comment request code.
		assertEquals(LiveRoomActivity.COMMENT_EDIT_REQUEST_CODE, open.requestCode);
		CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, open.intent).setup().get();
		((EditText) editor.findViewById(R.id.comment_edit_content)).setText("支持这项政策");
		editor.findViewById(R.id.comment_edit_send).performClick();
		// Robolectric does not pass results between the two activities, so the editor's result is
		// handed to the room by hand.
		shadowOf(room).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		waitFor(room, () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The comment bar is usable again once the comment has been sent.
		assertTrue(room.findViewById(R.id.comment_edit_layout).isEnabled());
		tap(room, "聊天室");
		waitFor(room, () -> seen(room).contains("支持这项政策")); // newest first
		tap(room, "排行榜");
		// Page 2 of the room's pager is the 排行榜 tab.
		waitFor(room, () -> ((ViewPager) room.findViewById(R.id.live_room_pager)).getCurrentItem() == 2
				&& seen(room).contains("请问政策何时实施？")); // most praised first
	}

	@Test
	public void upcomingLiveReminderAddsACalendarEventThatTheLiveRoomCancels() throws Exception {
		Robolectric.buildContentProvider(Calendar.class).create("com.android.calendar");
		// Cleared after registering, since the map is static and may hold events from another
		// test.
		Calendar.events.clear();
		// Scrolls 150 px at a time, up to 40 times, until the upcoming live's row shows.
		for (int i = 0; i < 40 && !seen(home).contains("预告：经济形势记者会"); i++) {
			list(home).scrollListBy(150);
			settle(home, 200);
		}
		View row = row(home, "预告：经济形势记者会");
		assertTrue(TestUtils.texts(row, false).contains("11-17 14:00 开始")); // the live's start_date
		row.findViewById(R.id.video_4_video_live_tag_reminder).performClick();
		assertEquals("设置成功, 开始我们会提醒你", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Calendar.events.size());
		long start = Calendar.events.values().iterator().next().getAsLong(CalendarContract.Events.DTSTART);
		// DTSTART is in milliseconds; divided by 1000 it is compared in seconds.
		assertEquals(1700200800L, start / 1000); // the live's start_date
		// The app also records the reminder in its own database under the live's id.
		assertEquals(1, DataSupport.where("liveId = ?", "3002").find(LiveReminderStatus.class).size());

		tap(home, "预告：经济形势记者会");
		LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		waitFor(room, () -> seen(room).contains("本直播将于2023年11月17日14:00开始"));
		room.findViewById(R.id.reminder_button).performClick();
		assertEquals("提醒已取消", ShadowToast.getTextOfLatestToast());
		// Cancelling deletes the calendar event by the id it was given when it was added.
		assertTrue(Calendar.events.isEmpty());
		assertTrue(DataSupport.where("liveId = ?", "3002").find(LiveReminderStatus.class).isEmpty());
	}

	/** The views with this id (any, for 0) that are on screen. */
	private static List<View> shown(Activity activity, int id) {
		List<View> found = new ArrayList<>();
		for (View v : all(activity.getWindow().getDecorView())) {
			// Visible and at least partly inside the window, so recycled rows scrolled away are
			// left out.
			if ((id == 0 || v.getId() == id) && onScreen(v)) {
				found.add(v);
			}
		}
		return found;
	}

	/** The list row (a list's child) that shows the text. */
	private static View row(Activity activity, String text) {
		// Compares the trimmed text exactly, then climbs from the matching TextView until its
		// parent is a ListView.
		for (View v : shown(activity, 0)) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
				while (!(v.getParent() instanceof ListView)) {
					v = (View) v.getParent();
				}
				return v;
			}
		}
		throw new AssertionError(text + " not on screen");
	}

	/** The time beside the ring of the audio item on screen. */
	private static TextView time(Activity activity, String id) {
		// Rings are tagged with their item's id; the time is a sibling under the same parent.
		for (View v : shown(activity, R.id.ui_progress)) {
			if (id.equals(v.getTag())) {
				return (TextView) ((View) v.getParent()).findViewById(R.id.ui_time);
			}
		}
		throw new AssertionError(id + " not on screen");
	}

	/** The list shown on the current channel. */
	private static ListView list(Activity activity) {
		for (View v : shown(activity, R.id.listView)) {
			// The first shown view with the list's id; find can return that view itself, since all
			// starts from the root.
			return find(v, ListView.class);
		}
		throw new AssertionError("no list");
	}
}
