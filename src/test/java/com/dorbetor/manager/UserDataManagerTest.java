/*
 * Exercises login through LoginActivity and the upload of favourites and subscriptions that were
 * stored while offline. Each test gets its own LocalServer when the field is initialised, and
 * stop() closes it. logIn follows the real route: the avatar click on the My page starts
 * LoginActivity for a result, that same intent builds the login screen, and RESULT_OK is handed
 * back to MyActivity. run executes a NetTask3 job and blocks until its callback fires. A server's
 * copy of the favourites is read back by posting an empty list to the favour sync endpoint through
 * HttpBot.
 */
package com.dorbetor.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.LoginActivity;
import com.dorbetor.activity.ui.MyActivity;
import com.dorbetor.activity.ui.UserInfoActivity;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.entry.Subscription;
import com.dorbetor.http.HttpBot;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.usercenter.UserCenterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in (LoginActivity, opened from the My page) and the sync of what was kept offline before it. */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The field is not final because the offline test stops this server and assigns a new one.
	 * stop() then closes whichever instance is current.
	 */
	private LocalServer server = LocalServer.start();

	@After
	public void stop() {
		server.stop();
	}

	private static void submit(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.username)).setText("reader@example.com");
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
	}

	/** Logs the reader in from the My page, the login screen's answer handed back to it. */
	private static void logIn(MyActivity my) throws Exception {
		my.findViewById(R.id.avatar_lay_bg).performClick();
		// The avatar click must have started an activity for a result. Its intent is kept both to
		// build LoginActivity and to hand the result back to the same request.
		ShadowActivity.IntentForResult open = shadowOf(my).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open.intent).setup().get();
		submit(login, "secret123");
		// LoginActivity finishes itself only once the server accepts the password, so waitFor
		// polls isFinishing rather than asserting at once.
		TestUtils.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Delivering RESULT_OK to MyActivity is what lets the My page learn of the login; the
		// waits for the offline lists to empty in the callers all come after this.
		shadowOf(my).receiveResult(open.intent, Activity.RESULT_OK, null);
	}

	private static CollectionItem favourite() {
		CollectionItem item = new CollectionItem();
		item.setNews_id("1001");
		item.setNews_title("经济数据发布：三季度运行稳中有进");
		item.setNews_type("news");
		return item;
	}

	/** Runs a NetTask3 job as the screens do and waits for its answer. */
	private void run(int tag, Object param) throws Exception {
		// A one-element array lets the lambda set the flag, since a captured local must be
		// effectively final.
		final boolean[] done = { false };
		// The callback ignores the tag and the answer; it only marks the job as answered, whether
		// it failed or not.
		new NetTask3(app, tag, (t, o) -> done[0] = true).execute(param);
		TestUtils.waitFor(() -> done[0]);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndLogsNobodyIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submit(login, "secret000");
		TestUtils.waitFor(() -> "密码错误".equals(((TextView) login.findViewById(R.id.login_layout_tips)).getText().toString()));
		assertTrue(login.findViewById(R.id.login).isEnabled());
		assertFalse(login.isFinishing());
		assertEquals("", UserCenterManager.getUserToken(app));
	}

	@Test
	public void favouriteAndSubscriptionMadeOfflineReachTheServerAfterLogin() throws Exception {
		server.stop(); // offline: the app's requests now meet a closed port
		CollectManager.getInstance().clear();
		SubscribeManager.getInstance().clear();
		// With the port closed, the favourite and the subscription are still recorded locally. The
		// favourite is also queued as exactly one offline change, which the asserts below require.
		run(19, favourite());
		Subscription org = new Subscription("901", "国家统计局", "", "", "");
		org.setIs_del("0");
		run(9, org);
		assertTrue(CollectManager.getInstance().query("1001"));
		assertEquals(1, CollectManager.getInstance().getOffineCollectionList().size());
		assertTrue(SubscribeManager.getInstance().query("901"));

		// A fresh server must be up before the login, because the upload of the queued changes
		// happens after it.
		server = LocalServer.start();
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		logIn(my);
		assertEquals("读者", UserCenterManager.getUserName(app));
		// no phone bound: a first login opens the profile to complete
		assertTrue(shadowOf(my).getNextStartedActivityForResult().intent.getBooleanExtra("isAutomatic", false));
		// Both offline lists being empty is the sign that both changes were sent. The subscription
		// is then queried again to show it was kept, not dropped.
		TestUtils.waitFor(() -> CollectManager.getInstance().getOffineCollectionList().isEmpty()
				&& SubscribeManager.getInstance().getOffLineSubscriptionList().isEmpty());
		assertTrue(SubscribeManager.getInstance().query("901"));
		// Posting an empty list to the sync endpoint returns the server's favourites, so news id
		// 1001 in the answer proves the upload reached the server. The answer is also the
		// assertion message on failure.
		String favourites = HttpBot.getInstance().postJS("http://user.newsapp.example/userinfo/api/v2/favor/sync", null, "[]", "POST");
		assertTrue(favourites, favourites.contains("\"news_id\":\"1001\""));
	}

	@Test
	public void aGuestsFavouriteIsTheReadersAfterLogin() throws Exception {
		CollectManager.getInstance().clear();
		run(19, favourite()); // refused without a session, so kept as an offline change
		logIn(Robolectric.buildActivity(MyActivity.class).setup().get());
		TestUtils.waitFor(() -> CollectManager.getInstance().getOffineCollectionList().isEmpty());
		assertTrue(CollectManager.getInstance().query("1001"));
		assertTrue(HttpBot.getInstance().postJS("http://user.newsapp.example/userinfo/api/v2/favor/sync", null, "[]", "POST")
				.contains("\"news_id\":\"1001\""));
	}

	@Test
	public void favouritesComeBackWhenLoggingInAgain() throws Exception {
		TestUtils.login("1");
		run(19, favourite());
		// Logging out clears the local favourites; the query below proves it. The favourite found
		// after logging in again therefore came from the server.
		Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(R.id.user_info_logout).performClick();
		assertFalse(CollectManager.getInstance().query("1001"));
		logIn(Robolectric.buildActivity(MyActivity.class).setup().get());
		// The favourites come back some time after login, so the test polls instead of checking
		// once.
		TestUtils.waitFor(() -> CollectManager.getInstance().query("1001"));
	}
}
