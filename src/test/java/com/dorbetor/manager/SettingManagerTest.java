/*
 * Drives MyActivity under Robolectric to check that night mode and font size, as chosen on the My
 * page, are stored where SettingManager reads them, and that they outlast the clear-cache button.
 * The first test records how many views the window manager already holds. Night mode must then add
 * exactly one view when switched on and remove it when switched off. The second test logs in
 * first, picks a font from the dialog and clears the cache. It checks settings and login only
 * after the cache label reads 0M.
 */
package com.dorbetor.manager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.MyActivity;
import com.dorbetor.manager.usercenter.UserCenterManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Night mode and font size as the My page sets them, and their survival of a cache clear. */
@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void nightModeSwitchSavesTheSettingAndCoversTheScreen() {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		ShadowWindowManagerImpl windows = Shadow.extract(my.getSystemService(Context.WINDOW_SERVICE));
		// The baseline keeps the window checks relative to whatever windows the activity added on
		// its own, so only the toggle's own view is counted.
		int shown = windows.getViews().size();
		ImageView toggle = my.findViewById(R.id.night_mode_iv);
		toggle.performClick();
		assertTrue(SettingManager.getNightMode2(app));
		assertTrue(StyleManager.getInstance().isNightMode());
		assertEquals(shown + 1, windows.getViews().size());
		// The toggle's look is checked through the resource id its drawable was created from,
		// which is on once night mode is set.
		assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		toggle.performClick();
		assertFalse(SettingManager.getNightMode2(app));
		assertEquals(shown, windows.getViews().size());
	}

	@Test
	public void fontSizeNightModeAndLoginOutliveClearingTheCache() throws Exception {
		TestUtils.login("1");
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		my.findViewById(R.id.night_mode_iv).performClick();
		my.findViewById(R.id.my_font_size).performClick();
		// The font choice is made in the latest dialog shown: TestUtils.tap gets that dialog's
		// decor view and the label of font_text_4, and the stored size must then be 5.
		TestUtils.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), my.getString(R.string.font_text_4));
		assertEquals(5, SettingManager.getFontSize(app));
		assertEquals(my.getString(R.string.font_text_abbr_4), ((TextView) my.findViewById(R.id.fontSizeTv)).getText().toString());

		my.findViewById(R.id.clearCache).performClick();
		// Clearing the cache does not finish within the click, so waitFor polls until the size
		// label reads 0M. Checking the stored values earlier could pass before anything was
		// cleared.
		TestUtils.waitFor(() -> "0M".equals(((TextView) my.findViewById(R.id.cache_size)).getText().toString()));
		assertEquals(5, SettingManager.getFontSize(app));
		assertTrue(SettingManager.getNightMode2(app));
		assertTrue(UserCenterManager.isLogined(app));
		assertEquals("读者", UserCenterManager.getUserName(app));
	}
}
