/*
 * Robolectric tests that drive account, reporter, settings and comment jobs from the screens a
 * person uses, each under the rule TestUtils.server() supplies. Each test builds an activity with
 * setup(), clicks a view, then takes the intent the click started from the activity's shadow and
 * usually builds the next screen from that same intent, so the hand-off is checked as well as the
 * click. The reporter and like tests poll with TestUtils.waitFor until an asynchronous load or
 * update shows. Stored tokens and settings are read and written through the application context
 * held in a field.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.CommentData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.manager.usercenter.UserCenterManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account, reporter, settings and comment-like jobs, each started from the screen a person uses. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	/**
	 * Application context shared by the tests for reading and writing stored tokens and settings
	 * through the managers.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Applied around every test, so the screens' requests below run while the rule is in force.
	 */
	@Rule
	public final TestRule server = TestUtils.server();

	/**
	 * Takes the next started intent off the activity shadow's queue and returns its target class
	 * name, so a second call sees the following launch; it throws if nothing was started.
	 */
	private static String next(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loginScreenOpensRegistrationAndPassesItsResultOn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		// Registration is started for a result, and the login screen uses request code 4 for it.
		ShadowActivity.IntentForResult reg = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(4, reg.requestCode);
		// Building the registration screen from the very intent login sent shows that intent is
		// enough to open it.
		PhoneRegisterActivity register = Robolectric.buildActivity(PhoneRegisterActivity.class, reg.intent).setup().get();
		register.findViewById(R.id.reg_protocol).performClick();
		assertEquals(ProtocolActivity.class.getName(), next(register));
		// Feeding RESULT_OK back to login makes login set its own result code 2004, so the
		// registration outcome reaches whoever opened login.
		shadowOf(login).receiveResult(reg.intent, Activity.RESULT_OK, null);
		assertEquals(2004, shadowOf(login).getResultCode());
	}

	@Test
	public void reporterOpensThePublishingHallAndAnExpiredTokenSendsThemToLogIn() throws Exception {
		// The hall entry on the home screen is only checked after a login made through
		// TestUtils.login("8").
		TestUtils.login("8");
		HomeActivity home = TestUtils.home();
		View hall = home.findViewById(R.id.top_news);
		assertEquals(View.VISIBLE, hall.getVisibility());
		hall.performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		String url = open.getStringExtra(AdWebActivity.JUMP_URL);
		AdWebActivity web = Robolectric.buildActivity(AdWebActivity.class, open).setup().get();
		ViewGroup layout = web.findViewById(R.id.web_layout);
		// The page's WebView is taken as the last child of web_layout.
		WebView page = (WebView) layout.getChildAt(layout.getChildCount() - 1);
		// Waits until the WebView has actually loaded the jump URL the home screen passed, before
		// the title and cookie are checked.
		TestUtils.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
		assertEquals("发布厅", web.getTitle().toString());
		String cookies = CookieManager.getInstance().getCookie(url);
		// The cookie for the page's URL must carry the stored reporter token; the cookie string is
		// the failure message.
		assertTrue(cookies, cookies.contains("access_token=" + UserCenterManager.getReporterAccessToken(app, "")));
		TestUtils.tap(web, web.getString(R.string.ui_back)); // the title bar's, as the bottom bar is hidden
		assertTrue(web.isFinishing());

		// With the stored token replaced by "expired", a new hall screen finishes itself, opens
		// login in reporter mode and leaves the reporter logged out.
		UserCenterManager.saveReporterAccessToken(app, "expired");
		AdWebActivity again = Robolectric.buildActivity(AdWebActivity.class, open).setup().get();
		TestUtils.waitFor(again::isFinishing);
		Intent login = shadowOf(again).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(LoginActivity.LOGIN_MODE_REPORTER, login.getStringExtra(LoginActivity.LOGIN_MODE));
		assertFalse(UserCenterManager.isReporterLogin(app));
	}

	@Test
	public void myPageOffersTheNewerVersionSwitchesPushAndOpensAboutsProtocol() throws Exception {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		my.findViewById(R.id.update).performClick();
		TestUtils.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		assertEquals("新版本", shadowOf(update).getTitle().toString());
		assertEquals("修复已知问题。", shadowOf(update).getMessage().toString());

		boolean push = SettingManager.getPushEnabled(app);
		my.findViewById(R.id.pushImg).performClick();
		assertEquals(!push, SettingManager.getPushEnabled(app));

		my.findViewById(R.id.about).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		about.findViewById(R.id.privacy_protocols).performClick();
		assertEquals(ProtocolActivity.class.getName(), next(about));
	}

	@Test
	public void likingACommentRaisesItsCountOnceAndOnTheServer() throws Exception {
		Intent intent = new Intent().putExtra("news_id", "1001").putExtra("tagid", "36").putExtra("news_type", "news");
		CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
		ListView list = comments.findViewById(R.id.screen_list);
		TestUtils.waitFor(() -> list.getCount() > 1);
		CommentBlock hot = (CommentBlock) list.getAdapter().getItem(1);
		int likes = Integer.parseInt(hot.getLike_num());
		TextView like = list.getAdapter().getView(1, null, list).findViewById(R.id.comments_like);
		like.performClick();
		TestUtils.waitFor(() -> ("" + (likes + 1)).equals(hot.getLike_num()));
		like = list.getAdapter().getView(1, null, list).findViewById(R.id.comments_like);
		assertEquals("赞 " + (likes + 1), like.getText().toString());
		like.performClick();
		assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
		CommentData onServer = (CommentData) new HttpRequestUtils().getComment("1001", "", 20, 2, false).getData();
		assertEquals("" + (likes + 1), onServer.getComments().get(0).getLike_num());
	}
}
