/*
 * Calls UserCenterManager.saveUser and updateUser directly with user objects parsed from
 * hand-written JSON, then reads back what was stored. It covers an email with an empty authEmail
 * and an update whose avatar is empty.
 */
package com.dorbetor.manager.usercenter;

import android.content.Context;

import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.manager.usercenter.entry.UserCenterResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** What a login and a profile change leave saved, for replies the local server's users never give. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterManagerTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** The user service's user object; single quotes stand for double quotes. */
	private static UserCenterResponse user(String json) {
		// The JSON goes through the app's own Gson from HttpParseUtils, so the fields map as in
		// the app's replies. Single quotes are swapped first, so values cannot contain
		// apostrophes.
		return HttpParseUtils.getGsonInstance().fromJson(json.replace('\'', '"'), UserCenterResponse.class);
	}

	@Test
	public void anUnverifiedEmailIsKeptAndAChangeWithoutAvatarKeepsTheAvatar() {
		UserCenterManager.saveUser(app, user("{'userId':'u7','email':'seven@example.com','authEmail':'',"
				+ "'avatar':'http://api.newsapp.example/img/u7.png'}"), UserCenterManager.KEY_TYPE_EMAIL);
		// authEmail is empty, yet the email saved under KEY_TYPE_EMAIL is still readable.
		assertEquals("seven@example.com", UserCenterManager.getUserEmail(app));
		// The update brings an empty avatar, and the stored one from the save must remain; an
		// empty value does not overwrite it.
		UserCenterManager.updateUser(app, user("{'userId':'u7','nickName':'七','email':'seven@example.com','avatar':''}"));
		assertEquals("http://api.newsapp.example/img/u7.png", UserCenterManager.getUserAvatar(app));
	}
}
