/*
 * Reaches the user service the way the login, phone registration and password reset screens do,
 * filling their fields and clicking their buttons. A finished screen with RESULT_OK marks success,
 * and the code-request toast marks that a code was sent. The second test is one chain: register by
 * phone, open the reset screen from the login screen, reset with a new code, then log in on that
 * same login screen with the new password.
 */
package com.dorbetor.manager.usercenter.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.LoginActivity;
import com.dorbetor.activity.ui.NewFindPasswordActivity;
import com.dorbetor.activity.ui.PhoneRegisterActivity;
import com.dorbetor.manager.usercenter.UserCenterManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user service as the login and registration screens reach it. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHttpRequestTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void reporterLoginSavesAReporterWhoseTokenTheServiceAccepts() throws Exception {
		// The LOGIN_MODE extra set to LOGIN_MODE_REPORTER makes this a reporter login; the check
		// for it comes afterwards.
		Intent intent = new Intent().putExtra(LoginActivity.LOGIN_MODE, LoginActivity.LOGIN_MODE_REPORTER);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("reader@example.com");
		((EditText) login.findViewById(R.id.password)).setText("secret123");
		login.findViewById(R.id.login).performClick();
		TestUtils.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(UserCenterManager.isReporterLogin(app));
		// verifyReporterToken runs right after the login and sends the token that was just saved.
		// Status code 0 means the service accepted it.
		assertEquals("0", new UserCenterHttpRequest().verifyReporterToken(app).getStatus().getCode());
	}

	@Test
	public void phoneRegistrationWithTheTextedCodeSignsTheNewUserInWhoCanResetAForgottenPassword() throws Exception {
		PhoneRegisterActivity screen = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.reg_phone)).setText("13800000000");
		// Asking for a code must produce the sent toast before the code is read; reading it
		// earlier could get no code.
		screen.findViewById(R.id.reg_get_code).performClick();
		TestUtils.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// the message gateway's stand-in: a new code for the number, as the screen's request got
		String code = TestUtils.verifyCode("13800000000");
		((EditText) screen.findViewById(R.id.reg_code)).setText(code);
		((EditText) screen.findViewById(R.id.reg_password)).setText("pass1234");
		// A successful registration finishes the screen with RESULT_OK and leaves the user signed
		// in under the phone number as user name.
		screen.findViewById(R.id.reg_submit).performClick();
		TestUtils.waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("13800000000", UserCenterManager.getUserName(app));
		assertTrue(UserCenterManager.isLogined(app));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The find-password button starts NewFindPasswordActivity. Its captured intent builds the
		// reset screen, so the screen gets the extras the login screen gives it.
		login.findViewById(R.id.find_password).performClick();
		Intent find = shadowOf(login).getNextStartedActivity();
		NewFindPasswordActivity reset = Robolectric.buildActivity(NewFindPasswordActivity.class, find).setup().get();
		((EditText) reset.findViewById(R.id.reg_phone)).setText("13800000000");
		ShadowToast.reset(); // the registration's 验证码已发送 is not this screen's
		reset.findViewById(R.id.reg_get_code).performClick();
		// This wait passes only on a toast shown after the reset above, since the toast record was
		// cleared first.
		TestUtils.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) reset.findViewById(R.id.reg_code)).setText(TestUtils.verifyCode("13800000000"));
		((EditText) reset.findViewById(R.id.reg_password)).setText("newpass99");
		// The code used must be a new one for the number, read after this screen's own request.
		reset.findViewById(R.id.reg_submit).performClick();
		TestUtils.waitFor(reset::isFinishing);
		// The reset screen finishes on success and leaves this toast as the latest one.
		assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.username)).setText("13800000000");
		((EditText) login.findViewById(R.id.password)).setText("newpass99");
		// The login screen opened before the reset is reused. Its RESULT_OK proves the new
		// password works.
		login.findViewById(R.id.login).performClick();
		TestUtils.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
