/*
 * Opens article 1001 before each test and waits for its comment count, then clears the scripts
 * PageShadow has recorded so each test sees only its own. One test collects the article while
 * logged in, checks the local collection, the collection screen and the server's favourites, then
 * uncollects it. The other checks the share chooser's text, and that the more dialog's font and
 * night settings are saved and sent to the page as scripts.
 */
package com.dorbetor.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbetor.AppJobsTest;
import com.dorbetor.TestUtils;
import com.dorbetor.activity.widget.DetailMoreDialog;
import com.dorbetor.activity.R;
import com.dorbetor.http.HttpBot;
import com.dorbetor.manager.CollectManager;
import com.dorbetor.manager.SettingManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article's bottom bar and title: collect, share and the more dialog (font size, night mode). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppJobsTest.PageShadow.class)
public class DetailBarTest {
	private static final String TITLE = "经济数据发布：三季度运行稳中有进";

	@Rule
	public final TestRule server = TestUtils.server();
	private DetailActivity detail;

	@Before
	public void open() throws Exception {
		Intent intent = new Intent().putExtra(DetailActivity.ARTICLE_ID, "1001").putExtra(DetailActivity.ARTICLE_TYPE, "news")
				.putExtra(DetailActivity.CATEGORY_ID, "36");
		detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		// "2评" shows only once the article's data has loaded, so the bar is ready to use.
		TestUtils.waitFor(() -> "2评".equals(((TextView) detail.findViewById(R.id.good_num)).getText().toString()));
		AppJobsTest.PageShadow.scripts.clear();
	}

	/**
	 * Syncing an empty list returns the server's current favourites as text, which the test
	 * searches for the article id.
	 */
	private static String favourites() throws Exception {
		return HttpBot.getInstance().postJS("http://user.newsapp.example/userinfo/api/v2/favor/sync", null, "[]", "POST");
	}

	@Test
	public void collectKeepsTheArticleInMyFavouritesUntilTappedAgain() throws Exception {
		TestUtils.login("1");
		// The local collection is cleared so the screen below lists only this article.
		CollectManager.getInstance().clear();
		View collect = detail.findViewById(R.id.iv_collect);
		collect.performClick();
		TestUtils.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(favourites().contains("\"news_id\":\"1001\""));
		CollectionActivity mine = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView list = mine.findViewById(R.id.screen_list);
		assertEquals(1, list.getCount());
		assertEquals(TITLE, String.valueOf(list.getAdapter().getItem(0)));

		// A second tap removes the article both locally and on the server.
		collect.performClick();
		TestUtils.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(CollectManager.getInstance().query("1001"));
		assertFalse(favourites().contains("\"news_id\":\"1001\""));
	}

	@Test
	public void shareSendsTitleAndLinkAndMoreDialogSetsThePagesFontAndNight() throws Exception {
		detail.findViewById(R.id.text_comment_share).performClick();
		TestUtils.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.widget_share_wechat));
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith(TITLE) && text.endsWith("/page/1001"));

		// Read before the toggle so the expected value works from either starting state.
		boolean night = SettingManager.getNightMode2(detail);
		detail.findViewById(R.id.ui_next).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more instanceof DetailMoreDialog);
		SeekBar seek = more.findViewById(R.id.news_details_more_font_seek);
		seek.setProgress(100);
		// setProgress doesn't call onStopTrackingTouch, so the test calls it; progress 100 gives
		// font size 5.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertEquals(5, SettingManager.getFontSize(detail));
		more.findViewById(R.id.night_mode_iv).performClick();
		more.dismiss();
		assertEquals(!night, SettingManager.getNightMode2(detail));
		// The scripts are recorded in order: font size first, then night mode with 1 when night is
		// now on and 0 when it is off.
		assertEquals("[javascript:indexRender.appActions.setFontSize(5), javascript:appActions.nightMode(" + (night ? 0 : 1)
				+ ")]", AppJobsTest.PageShadow.scripts.toString());
	}
}
