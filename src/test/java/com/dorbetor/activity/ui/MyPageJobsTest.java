/*
 * Tests of background work started from MyActivity, each run against the server rule. They log in
 * through TestUtils, drive views by clicks, and poll with TestUtils.waitFor until results show in
 * views, preferences, the statistics database or server replies. started() finds a service start
 * the app requested, so a test can run that service by hand with Robolectric.buildService. rowOf()
 * reads the statistics table directly, so a test can compare its row ids with the upload mark kept
 * in PreferenceNoClearUtils.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.widget.LocalDialog;
import com.dorbetor.entry.MessageData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.http.HttpBot;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.DownloadManager;
import com.dorbetor.manager.MediaDownLoadManager;
import com.dorbetor.manager.usercenter.http.UserCenterHttpRequest;
import com.dorbetor.pdframework.util.PreferenceNoClearUtils;
import com.dorbetor.service.MessagePollingService;
import com.dorbetor.service.StatisticsService;
import com.dorbetor.utils.StatisticUtils;
import com.dorbetor.video.FloatingViewHelper;
import com.dorbetor.video.PDVideo;
import com.dorbetor.video.PDVideoFullScreenActivity;
import com.dorbetor.video.PDVideoManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs that start on the "my" page: profile, hot apps and campaign, downloads, red dots, statistics. */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {
	/**
	 * The remote video address, used both in the row's JSON and as the key for
	 * MediaDownLoadManager's status.
	 */
	private static final String VIDEO = "http://api.newsapp.example/media/2001.mp4";
	private final Context app = RuntimeEnvironment.getApplication();

	@Rule
	public final TestRule server = TestUtils.server();

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The service start the app asked for, as the system would hand it on; waits for a delayed start. */
	private Intent started(Class<?> service) throws Exception {
		// A one-element array, because the lambda can only write through an effectively final
		// reference.
		Intent[] found = new Intent[1];
		TestUtils.waitFor(() -> {
			// Every pass scans all started services and keeps the last match, so a later start of
			// the same service wins.
			for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
				if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void avatarOpensProfileThatOutlivesClearingTheCacheSavesTheNicknameOnTheServerAndLogsOut() throws Exception {
		TestUtils.login("1");
		ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity my = page.get();
		// The cache is cleared first, so the profile opened next proves the login outlived it.
		my.findViewById(R.id.clearCache).performClick();
		TestUtils.waitFor(() -> text(my.findViewById(R.id.cache_size)).equals("0M"));
		my.findViewById(R.id.avatar_lay_bg).performClick();
		// The avatar opens UserInfoActivity for a result, which is how the logout code later
		// reaches MyActivity.
		ShadowActivity.IntentForResult open = shadowOf(my).getNextStartedActivityForResult();
		assertEquals(UserInfoActivity.class.getName(), open.intent.getComponent().getClassName());
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open.intent).setup().get();
		// The nickname row's parent holds all the profile rows, so texts() over it lists them in
		// order.
		View profile = (View) info.findViewById(R.id.user_info_name).getParent();
		assertEquals("[昵称：读者, 性别：男, 手机：未填写, 邮箱：reader@example.com, 地区：北京, 退出登录]",
				TestUtils.texts(profile, false).toString());
		info.findViewById(R.id.user_info_name).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("老读者");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestUtils.waitFor(() -> text(info.findViewById(R.id.user_info_name)).equals("昵称：老读者"));
		// A fresh login reads the nickname from the server reply, proving the change was saved
		// there and not only shown.
		assertEquals("老读者", new UserCenterHttpRequest().login("reader@example.com", "secret123", "1")
				.getResponseObj().getNickName());
		info.findViewById(R.id.user_info_logout).performClick();
		// Logout sets result code 27; it is passed to MyActivity by hand with receiveResult, and
		// pause/resume then refreshes the avatar name to the login prompt.
		assertEquals(27, shadowOf(info).getResultCode());
		shadowOf(my).receiveResult(open.intent, 27, null);
		page.pause().resume();
		assertEquals(my.getString(R.string.sliding_menu_account_login), text(my.findViewById(R.id.avatar_name)));
	}

	@Test
	public void myPageShowsHotAppsByDownloadsAndTheRunningCampaign() throws Exception {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		// The first child of the life container holds the hot-app icons; two children means both
		// apps were laid out.
		ViewGroup apps = (ViewGroup) ((ViewGroup) my.findViewById(R.id.life)).getChildAt(0);
		View campaign = my.findViewById(R.id.actLayout);
		TestUtils.waitFor(() -> apps.getChildCount() == 2 && campaign.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, my.findViewById(R.id.recommend).getVisibility());
		assertEquals("[热门应用, 数字图书馆, 政务服务]", TestUtils.texts(my.findViewById(R.id.recommend), false).toString());
		assertEquals("政务知识竞赛", text(my.findViewById(R.id.actTitle)));
		// the row is built twice, so one icon is fetched twice at once: both saves keep it
		String icon = new File(app.getCacheDir(), "icon").getPath();
		Callable<Boolean> save = () -> DownloadManager.save("http://api.newsapp.example/img/app1.png", icon);
		// Three rounds of two concurrent saves to the same path; each save must return true, so a
		// save racing another for the same file must not fail.
		for (int k = 0; k < 3; k++) {
			// A new two-thread pool serves each round, and invokeAll blocks until both calls
			// finish.
			for (Future<Boolean> saved : Executors.newFixedThreadPool(2).invokeAll(Arrays.asList(save, save))) {
				assertTrue(saved.get());
			}
		}
		campaign.performClick();
		Intent next = shadowOf(my).getNextStartedActivity();
		assertEquals(AdWebActivity.class.getName(), next.getComponent().getClassName());
		// The campaign link must lead to the server's /page/activity page.
		assertTrue(next.getStringExtra(AdWebActivity.JUMP_URL).endsWith("/page/activity"));
	}

	@Test
	public void videoRowDownloadIsListedInMyDownloadsAndPlaysTheLocalFile() throws Exception {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		// The adapter is built outside any list, and getView is called directly with a throwaway
		// parent to get the video row.
		NewsSingleItemAdapter adapter = new NewsSingleItemAdapter(my);
		adapter.setFloatingViewHelper(new FloatingViewHelper()); // as the video channel's list does
		adapter.setNewsGroups(new ArrayList<NewsGroup>(Arrays.asList(HttpParseUtils.getGsonInstance().fromJson(
				"{'group_style':'1','group_data':[{'id':'2001','type':'video','view_type':'video_4','short_title':'视频：城市更新纪实',"
						+ "'video_link_1':'" + VIDEO + "'}]}", NewsGroup.class))));
		View row = adapter.getView(0, null, new FrameLayout(my));
		row.findViewById(R.id.video_4_img_down).performClick();
		((LocalDialog) ShadowDialog.getLatestDialog()).getLeft_btn().performClick(); // on mobile data: "继续"
		// The download runs in the background; MyLoadActivity is opened only once the manager's
		// status for this URL and type reaches 2.
		TestUtils.waitFor(() -> MediaDownLoadManager.getInStance(20).getStatus(VIDEO, "video") == 2);
		my.findViewById(R.id.download).performClick();
		// The downloads screen is built from the intent MyActivity started, so it gets the same
		// extras.
		MyLoadActivity loads = Robolectric.buildActivity(MyLoadActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		ListView list = loads.findViewById(R.id.screen_list);
		// A row reads as the type tag in brackets, then the title.
		assertEquals("[视频] 视频：城市更新纪实", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		Intent play = shadowOf(loads).getNextStartedActivity();
		PDVideo video = (PDVideo) play.getSerializableExtra("data");
		// The URL to play must be an absolute path to a non-empty file, so playback uses the
		// downloaded copy rather than VIDEO; the URL doubles as the failure message.
		assertTrue(video.getUrl(), video.getUrl().startsWith("/") && new File(video.getUrl()).length() > 0);
		PDVideoFullScreenActivity screen = Robolectric.buildActivity(PDVideoFullScreenActivity.class, play).setup().get();
		TestUtils.settle(screen, 200); // stretched to the screen 50 ms on, then laid out
		View player = PDVideoManager.getInstance().getCurrentVideoView();
		// Once settled, the player view must fill the whole decor height.
		assertEquals(screen.getWindow().getDecorView().getHeight(), player.getHeight());
		screen.onBackPressed();
	}

	@Test
	public void aReplyToMyCommentLightsItsRowUntilIOpenIt() throws Exception {
		TestUtils.login("1");
		new HttpRequestUtils().submitComment("1001", "", "", "我的看法", "", "36", "news", null);
		// Reads back the id of the comment just posted as the first entry of the user's comment
		// list.
		String mine = new JSONObject(new HttpBot().post("http://user.newsapp.example/userinfo/api/v2/comment/list", null))
				.getJSONArray("data").getJSONObject(0).getString("comment_id");
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("articleid", "1001");
		reply.put("commentid", mine);
		reply.put("content", "同意");
		// The reply comes from another session, so it counts as someone else answering this
		// comment.
		reply.put("sessionId", "another-reader");
		new HttpBot().post("http://api.newsapp.example:80/comments/comment", reply);

		// Home and the my page are started as the app would be; one of them requests
		// MessagePollingService, which started() finds and the test runs once by hand.
		TestUtils.home();
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		Robolectric.buildService(MessagePollingService.class, started(MessagePollingService.class)).create().startCommand(0, 1);
		TestUtils.waitFor(() -> my.findViewById(R.id.comments_dot).getVisibility() == View.VISIBLE);
		// Only the comments dot lights; the questions dot stays hidden because no question got a
		// reply.
		assertEquals(View.GONE, my.findViewById(R.id.ask_dot).getVisibility());
		my.findViewById(R.id.comments).performClick();
		// The dot hides at once on tap, before the comments screen is even built.
		assertEquals(View.GONE, my.findViewById(R.id.comments_dot).getVisibility());
		MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		TestUtils.waitFor(() -> ((ListView) comments.findViewById(R.id.screen_list)).getCount() == 1);
		// The server's comment count is back to 0, so opening the list cleared the unread mark.
		assertEquals(0, ((MessageData) new HttpRequestUtils().getMessageData().getData()).getComment()); // no dot on the next poll
	}

	@Test
	public void nightSwitchTapIsUploadedByTheServiceTheAppStartedAndClearingTheCacheKeepsTheMark() throws Exception {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		// The tap is recorded locally as an LD_NIGHT_BTN event in the statistics table.
		my.findViewById(R.id.night_mode_iv).performClick();
		long[] night = new long[1];
		// The assignment inside the condition keeps the row id seen on the check that passes.
		TestUtils.waitFor(() -> (night[0] = rowOf("LD_NIGHT_BTN")) > 0);
		Robolectric.buildService(StatisticsService.class, started(StatisticsService.class)).create().startCommand(0, 1);
		// The service keeps the highest uploaded row id in a preference that clearing the cache
		// does not wipe; reaching the tap's row means the tap was sent.
		TestUtils.waitFor(() -> Long.parseLong(PreferenceNoClearUtils.getStringPreference("statistic_sent_rowid", "0", app)) >= night[0]);
		my.findViewById(R.id.clearCache).performClick(); // the upload mark outlives it, so nothing is sent twice
		TestUtils.waitFor(() -> text(my.findViewById(R.id.cache_size)).equals("0M"));
		assertTrue(Long.parseLong(PreferenceNoClearUtils.getStringPreference("statistic_sent_rowid", "0", app)) >= night[0]);
	}

	/** The row of the last recorded event of that id, 0 while none is. */
	private long rowOf(String eventId) {
		// Opens the statistics database directly; any failure, such as the table not existing yet,
		// counts as no row and gives 0.
		SQLiteDatabase db = app.openOrCreateDatabase(StatisticUtils.DB_NAME, Context.MODE_PRIVATE, null);
		try (Cursor c = db.rawQuery("SELECT max(rowid) FROM " + StatisticUtils.TABLE + " WHERE event_id = ?", new String[] { eventId })) {
			// max() over no matching rows yields NULL, which is read here as 0.
			return c.moveToFirst() ? c.getLong(0) : 0;
		} catch (Exception e) {
			return 0;
		} finally {
			// The handle is closed on every call because waitFor calls this repeatedly.
			db.close();
		}
	}
}
