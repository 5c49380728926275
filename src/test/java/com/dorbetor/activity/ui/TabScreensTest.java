/*
 * Tests that start from the home screen that launch() builds with TestUtils.home() and follow it
 * to the tab screens and lists, with location turned off. open() builds whatever activity the
 * previous one asked for. seen() and onScreen() from TestUtils check which texts are really
 * visible, so pages kept alive off screen don't count. waitFor(activity, ...) waits on
 * asynchronous loads. pages() and showCityPage() wrap the steps repeated for the radio-button tabs
 * and the local gallery.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.LocalTopGalleryAdapter;
import com.dorbetor.activity.adapter.MyFragmentPagerAdapter;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.entry.CityEntry;
import com.dorbetor.entry.Result;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.manager.UIManager;
import com.dorbetor.utils.Locate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorbetor.TestUtils.all;
import static com.dorbetor.TestUtils.onScreen;
import static com.dorbetor.TestUtils.seen;
import static com.dorbetor.TestUtils.tap;
import static com.dorbetor.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tabs' screens and the lists reached from the home feed, started as a person does, server behind them. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
	@Rule
	public final TestRule server = TestUtils.server();
	/**
	 * Built fresh before every test by launch().
	 */
	private HomeActivity home;

	@Before
	public void launch() throws Exception {
		// location is off: the app falls back to 北京 for local news
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(false);
		home = TestUtils.home();
	}

	@Test
	public void releaseTabListsEachOfItsThreeCategoriesAndEachTogglesBetweenNewsAndReleases() throws Exception {
		home.findViewById(R.id.tab1).performClick();
		Activity tabs = open(home, ReleaseConferenceActivity.class);
		// news and releases of each page: 国新办 opens on its news, 部门 and 地方 on their releases
		String[][] sides = {{"国新办：新闻办工作动态", "发布：国务院新闻办公室新闻发布会"}, {"新闻：商务部工作动态", "部门：外交部例行记者会"},
				{"新闻：北京市政务动态", "地方：上海市政府新闻发布会"}};
		// The expected first text per page: 国新办 opens on its news side (index 0), the others on
		// their releases side (index 1).
		String[] firsts = {sides[0][0], sides[1][1], sides[2][1]};
		int[] buttons = {R.id.rb_left, R.id.rb_middle, R.id.rb_right};
		for (int i = 0; i < 3; i++) {
			tabs.findViewById(buttons[i]).performClick();
			int page = i;
			// Each page must show its own item and neither of the other pages' items, so a stale
			// or neighbouring page fails; page is a copy of i for the lambda.
			waitFor(tabs, () -> seen(tabs).contains(firsts[page]) && !seen(tabs).contains(firsts[(page + 1) % 3])
					&& !seen(tabs).contains(firsts[(page + 2) % 3]));
			// The options are tapped release, news, release, so each side is shown after a switch
			// in both directions.
			for (int option : new int[] {R.id.particular_channel_option_release_tv, R.id.particular_channel_option_news_tv,
					R.id.particular_channel_option_release_tv}) {
				View shown = null;
				for (View v : all(tabs.getWindow().getDecorView())) {
					// Several pages share these ids; the last visible one is the current page's
					// button.
					shown = v.getId() == option && onScreen(v) ? v : shown;
				}
				shown.performClick();
				String[] side = sides[i];
				boolean news = option == R.id.particular_channel_option_news_tv;
				// After each switch, only that side's item may be visible.
				waitFor(tabs, () -> seen(tabs).contains(side[news ? 0 : 1]) && !seen(tabs).contains(side[news ? 1 : 0]));
			}
		}
	}

	@Test
	public void newsTabListsEachOfItsThreeCategories() throws Exception {
		home.findViewById(R.id.tab2).performClick();
		// The news tab's three pages are checked with the pages() helper.
		pages(open(home, NEWSActivity.class), "Top news: State Council executive meeting", "Briefing: Weekly press briefing",
				"Notice: Holiday schedule announced");
	}

	@Test
	public void recommendFocusButtonsOpenTheirChannels() throws Exception {
		// Each row holds the focus button's text, the title the opened list must show, and an item
		// it must list.
		String[][] buttons = {{"发言人", "制度建设", "制度：政务公开条例修订"}, {"经济数据", "经济数据", "数据：十月居民消费价格同比持平"},
				{"公告", "通知", "通知：年度统计公报发布"}};
		for (String[] b : buttons) {
			tap(home, b[0]);
			// With null, open() accepts whatever class the button started; the title check
			// identifies the screen.
			Activity list = open(home, null);
			assertEquals(b[1], ((TextView) list.findViewById(R.id.ui_title)).getText().toString());
			waitFor(list, () -> seen(list).contains(b[2]));
			// A live item from the home feed must not appear in these channel lists.
			assertFalse(seen(list).contains("直播：国务院政策例行吹风会"));
		}
	}

	@Test
	public void liveNoticeListsTheLivesAndTheCalendarShowsAPickedDaysNews() throws Exception {
		tap(home, "直播预告");
		// peek leaves the intent in place for open() to consume.
		Intent notice = shadowOf(home).peekNextStartedActivity();
		assertEquals("36", notice.getStringExtra("categoryid"));
		Activity lives = open(home, LiveNoticeActivity.class);
		waitFor(lives, () -> seen(lives).containsAll(Arrays.asList("直播：国务院政策例行吹风会", "预告：经济形势记者会")));

		home.findViewById(R.id.news_content_calender_button).performClick();
		Activity calender = open(home, CalenderNewActivity.class);
		calender.findViewById(R.id.widget_cal_title).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so this 10 is the eleventh month.
		picker.updateDate(2023, 10, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(calender, () -> seen(calender).contains("预告：经济形势记者会"));
		assertFalse(seen(calender).contains("经济数据发布：三季度运行稳中有进")); // that was the 16th
	}

	@Test
	public void askChannelListsQuestionsAndItsAddButtonAsksToAgreeToTheRules() throws Exception {
		tap(home, "问政");
		waitFor(home, () -> seen(home).containsAll(Arrays.asList("小区停车难如何解决？", "社保转移需要哪些材料？")));
		// The add button is found by its text, which comes from a string resource.
		tap(home, home.getString(R.string.ask_add));
		Intent rules = shadowOf(home).peekNextStartedActivity();
		Activity agree = open(home, ReleaseRulesForQuestionActivity.class);
		agree.findViewById(R.id.release_rules_for_questions_agree_btn).performClick();
		// Agree finishes with result 1; disagree, on a screen built again from the same intent,
		// returns 2.
		assertEquals(1, shadowOf(agree).getResultCode());
		assertTrue(agree.isFinishing());
		// A second screen is built from the peeked intent, since the first one has finished.
		Activity disagree = Robolectric.buildActivity(ReleaseRulesForQuestionActivity.class, rules).setup().get();
		disagree.findViewById(R.id.release_rules_for_questions_disagree_btn).performClick();
		assertEquals(2, shadowOf(disagree).getResultCode());
	}

	@Test
	public void localChannelShowsTheCitysNewsAndPickingACityReloadsItForThatCity() throws Exception {
		tap(home, "本地");
		waitFor(home, () -> seen(home).contains("本地：公园改造完成")); // 北京, where no position can be had
		assertFalse(seen(home).contains("本地：社区食堂陆续开业"));
		String beijing = showCityPage();
		// The city page shows the trimmed switch-city string for 北京.
		assertEquals(home.getString(R.string.ui_switch_city, "北京").trim(), beijing);
		tap(home, beijing);
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		// The picker is opened for a result with LOCAL_SELECTED_REQUEST_CODE, which is how the
		// chosen city gets back to home.
		assertEquals(ActionConstants.LOCAL_SELECTED_REQUEST_CODE, request.requestCode);
		SelectLocalCityActivity picker = Robolectric.buildActivity(SelectLocalCityActivity.class, request.intent).setup().get();
		assertEquals("北京", ((TextView) picker.findViewById(R.id.select_city)).getText().toString());
		ListView cities = null;
		for (View v : all(picker.findViewById(R.id.city_list))) {
			// The last ListView under city_list is the one holding the city entries.
			cities = v instanceof ListView ? (ListView) v : cities;
		}
		List<String> names = new ArrayList<>();
		for (int i = 0; i < cities.getCount(); i++) {
			names.add(((CityEntry) cities.getItemAtPosition(i)).getName());
		}
		assertEquals("[北京, 上海, 北京, 成都, 上海]", names.toString()); // hot cities, then all
		// Position 3 is 成都 in the all-cities part; picking it sets Locate's city at once and the
		// RESULT code.
		cities.performItemClick(null, 3, 3);
		assertEquals("成都", Locate.getCity());
		assertEquals(SelectLocalCityActivity.RESULT, shadowOf(picker).getResultCode());
		// The result is handed back by hand, after which home shows a toast and reloads the local
		// list for 成都.
		shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), null);
		assertEquals("本地新闻已切换", ShadowToast.getTextOfLatestToast());
		waitFor(home, () -> seen(home).contains("本地：社区食堂陆续开业") && !seen(home).contains("本地：公园改造完成"));
		assertEquals(home.getString(R.string.ui_switch_city, "成都").trim(), showCityPage());
	}

	@Test
	public void newsTabRestylesEveryPageItKeepsWhenTheStyleChanges() throws Exception {
		home.findViewById(R.id.tab2).performClick();
		Activity news = open(home, NEWSActivity.class);
		// Moving to the last page leaves the first page alive beside it, so the pager keeps more
		// than the visible page.
		news.findViewById(R.id.rb_right).performClick(); // the last page, with the first kept alive beside it
		waitFor(news, () -> seen(news).contains("Notice: Holiday schedule announced"));
		// Turning on night mode and calling changeUI must restyle every kept page's footer, not
		// only the shown one.
		SettingManager.setNightMode2(true, news);
		UIManager.getInstance().changeUI(news, NEWSActivity.class, new Intent());
		MyFragmentPagerAdapter pages = (MyFragmentPagerAdapter) ((ViewPager) news.findViewById(R.id.m_pager)).getAdapter();
		for (Fragment page : pages.getFragments()) {
			View footer = ((BaseListFragment) page).getFooter_layout();
			assertEquals(R.drawable.list_news_normal_bg_night, shadowOf(footer.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void listScreensMadeAgainShowTheirListOnce() throws Exception {
		tap(home, "发言人");
		Intent list = shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.news_content_calender_button).performClick();
		Intent calender = shadowOf(home).getNextStartedActivity();
		for (Intent intent : new Intent[] {list, calender}) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
			screen.recreate(); // as after a change of language
			// A recreated screen must hold exactly one child in its list container, not a second
			// fragment on top of the restored one.
			assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.second_news_list_fl)).getChildCount());
		}
	}

	@Test
	public void liveCalendarStaysOpenWhenTheMonthAnswerHasNoDays() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService()); // the month's own answer waits
		CalenderActivity calender = Robolectric.buildActivity(CalenderActivity.class).setup().get();
		calender.onSuccess(33, null, new Result()); // as the month request hands on an answer without data
		// The screen must stay open on such an answer.
		assertFalse(calender.isFinishing());
	}

	/** Turns the local channel's gallery to its last page, the city's, and gives its text. */
	private String showCityPage() throws Exception {
		// Keeps the last visible ViewPager whose adapter is a LocalTopGalleryAdapter, the local
		// channel's gallery.
		ViewPager gallery = null;
		for (View v : all(home.getWindow().getDecorView())) {
			if (v instanceof ViewPager && ((ViewPager) v).getAdapter() instanceof LocalTopGalleryAdapter && onScreen(v)) {
				gallery = (ViewPager) v;
			}
		}
		// Jumps to the last page, the city page, without animation.
		gallery.setCurrentItem(gallery.getAdapter().getCount() - 1, false);
		// Copied into an effectively final local for the lambda.
		ViewPager shown = gallery;
		String[] city = {null};
		waitFor(home, () -> {
			for (String text : TestUtils.texts(shown, true)) {
				// The text starting with 当前城市 is the city line; the last match wins.
				city[0] = text.startsWith("当前城市") ? text : city[0];
			}
			return city[0] != null;
		});
		return city[0];
	}

	/** Each radio button of a tab screen shows its own category's news, and only that page is on screen. */
	private void pages(Activity tabs, String... firsts) throws Exception {
		int[] buttons = {R.id.rb_left, R.id.rb_middle, R.id.rb_right};
		for (int i = 0; i < 3; i++) {
			tabs.findViewById(buttons[i]).performClick();
			// Only the next page's first item is checked as absent, not both other pages' items.
			String first = firsts[i], other = firsts[(i + 1) % 3];
			waitFor(tabs, () -> seen(tabs).contains(first) && !seen(tabs).contains(other));
		}
	}

	/** Starts the activity the given one asked for (of the expected class, when given). */
	private static Activity open(Activity from, Class<? extends Activity> cls) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (cls != null) {
			assertEquals(cls.getName(), next.getComponent().getClassName());
		}
		// The class is loaded from the intent's component name, so the activity built is exactly
		// the one asked for.
		Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(started, next).setup().get();
	}
}
