/*
 * Tests of the user-centre rows on MyActivity and the list screens they open, each against the
 * server rule. Screens are built directly or from the intent MyActivity started. rows() reads the
 * shared screen_list through TestUtils.items. confirm() presses the positive button of the newest
 * dialog, which the long-press delete flows raise before anything is removed. Lists that load from
 * the server are awaited with TestUtils.waitFor.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.MyQuestionFragment;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.entry.Question;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.CollectManager;
import com.dorbetor.manager.SettingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user centre's rows (MyActivity) and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Rule
	public final TestRule server = TestUtils.server();

	/**
	 * Every screen here shows its list under the same screen_list id, so one helper serves them
	 * all.
	 */
	private static List<String> rows(MActivity activity) {
		return TestUtils.items(activity.findViewById(R.id.screen_list));
	}

	/**
	 * Must follow the action that opened the dialog, since it takes whichever dialog was shown
	 * last.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void rowsOpenTheirScreens() {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		// The two arrays are paired by index: row i must open screen i.
		int[] rows = { R.id.setting, R.id.download, R.id.ask, R.id.comments, R.id.govsub, R.id.love };
		Class<?>[] screens = { SettingActivity.class, MyLoadActivity.class, MyQuestionActivity.class,
				MyCommentActivity.class, GovSubscriptionActivity.class, MyLoveActivity.class };
		for (int i = 0; i < rows.length; i++) {
			my.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes each intent, so every click is checked against its
			// own start.
			assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void myCommentsListsWhatIWroteAndDeletesOnLongPress() throws Exception {
		TestUtils.login("1");
		// Posting through the HTTP layer as user 1 puts one comment on the server before the
		// screen loads.
		new HttpRequestUtils().submitComment("1001", "", "", "我的看法", "", "36", "news", null);
		MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		TestUtils.waitFor(() -> rows(screen).size() == 1);
		// A row holds the comment text, a newline, then the article title in 《》.
		assertEquals("我的看法\n《经济数据发布：三季度运行稳中有进》", rows(screen).get(0));
		ListView list = screen.findViewById(R.id.screen_list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm();
		TestUtils.waitFor(() -> rows(screen).isEmpty());
		// The title carries the count, so it must drop to 0 after the delete.
		assertEquals("我的评论(0)", screen.getTitle().toString());
	}

	@Test
	public void myLoveListsTheHelpISupportedApartFromTheRecommendedAndDeletesItOnLongPress() throws Exception {
		TestUtils.login("1");
		new HttpRequestUtils().sendSupport("2502", "help");
		MyLoveActivity screen = Robolectric.buildActivity(MyLoveActivity.class).setup().get();
		// Five rows: two section headers, the one supported item, and two recommended ones, one of
		// which repeats the supported item.
		TestUtils.waitFor(() -> rows(screen).size() == 5);
		assertEquals("[我参与的互助, 爱心互助：关爱独居老人, 推荐的互助, 爱心互助：为山区学校捐书, 爱心互助：关爱独居老人]", rows(screen).toString());
		ListView list = screen.findViewById(R.id.screen_list);
		// Position 4 is in the recommended section; the listener returns false there, so no delete
		// dialog appears.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 0)); // a recommended one is not mine
		// Position 1 is the supported item.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		confirm();
		TestUtils.waitFor(() -> rows(screen).size() == 3);
		// After the delete, the whole "mine" section is gone, header included.
		assertEquals("[推荐的互助, 爱心互助：为山区学校捐书, 爱心互助：关爱独居老人]", rows(screen).toString()); // as the server now has it
	}

	@Test
	public void collectionListsFavouritesOpensAndRemovesThem() throws Exception {
		CollectionItem item = new CollectionItem();
		item.setNews_id("1001");
		item.setNews_title("经济数据发布：三季度运行稳中有进");
		item.setNews_type("news");
		// Favourites are local: adding through CollectManager is enough, with no login or server
		// call.
		CollectManager.getInstance().add(item);
		CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		assertEquals("[经济数据发布：三季度运行稳中有进]", rows(screen).toString());
		ListView list = screen.findViewById(R.id.screen_list);
		// Tapping opens DetailActivity with the news id as ARTICLE_ID.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1001", open.getStringExtra(DetailActivity.ARTICLE_ID));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm();
		TestUtils.waitFor(() -> rows(screen).isEmpty());
		// Removing the row also deletes the record from CollectManager.
		assertFalse(CollectManager.getInstance().query("1001"));
	}

	@Test
	public void myQuestionsListsTheQuestionsIAsked() throws Exception {
		TestUtils.login("1");
		MyQuestionActivity screen = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
		// The questions live in a fragment in my_question_content, so the test waits on its
		// adapter rather than on screen_list.
		MyQuestionFragment mine = (MyQuestionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.my_question_content);
		TestUtils.waitFor(() -> mine.getAdapter().getCount() == 1);
		assertEquals("小区停车难如何解决？", ((Question) mine.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void feedbackPostsAndClosesButNotWhenEmpty() throws Exception {
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// An empty submit only shows a toast, and the screen stays open.
		screen.findViewById(R.id.feedback_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.feedback_content)).setText("字太小");
		((EditText) screen.findViewById(R.id.feedback_contact)).setText("reader@example.com");
		screen.findViewById(R.id.feedback_submit).performClick();
		// Posting is asynchronous; the screen finishing marks that the post succeeded.
		TestUtils.waitFor(screen::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsToggleWifiImagesAndPickTheFontSizeAndMyPageShowsThemOnReturn() throws Exception {
		ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity my = page.get();
		my.findViewById(R.id.setting).performClick();
		// MyActivity is paused and stopped, as when another screen covers it, so
		// restart().resume() later makes it read the settings again.
		page.pause().stop();
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		// The starting value is read first, so the test works with whatever the wifi setting
		// holds.
		boolean wifi = SettingManager.getWifiDownloadImage(app);
		screen.findViewById(R.id.setting_wifi).performClick();
		assertEquals(!wifi, SettingManager.getWifiDownloadImage(app));
		screen.findViewById(R.id.setting_font).performClick();
		// Picking item 4 stores font size 5, and the my page later shows font_text_abbr_4 for it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals(5, SettingManager.getFontSize(app));
		page.restart().resume();
		ImageView wifiSwitch = my.findViewById(R.id.switchWifiImg);
		// The switch image must show the flipped value: off if it was on before, and on otherwise.
		assertEquals(wifi ? R.drawable.off : R.drawable.on, shadowOf(wifiSwitch.getDrawable()).getCreatedFromResId());
		assertEquals(my.getString(R.string.font_text_abbr_4), ((TextView) my.findViewById(R.id.fontSizeTv)).getText().toString());
	}
}
