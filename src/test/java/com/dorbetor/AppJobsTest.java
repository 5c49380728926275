/*
 * Drives the home screen under Robolectric with the local server behind it. Each test launches it
 * fresh through TestUtils.home, then scrolls, taps and checks the texts a person would see. Where
 * the app starts another screen, the test catches the intent and builds that activity from it by
 * hand: the article, the picture viewer and search. PageShadow makes every page load succeed at
 * once and records each javascript: call in a static list, which launch empties before each test.
 * scrollTo and list always act on the widest list on screen, so they follow whichever tab is
 * selected.
 */
package com.dorbetor;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.BigImageActivity;
import com.dorbetor.activity.ui.DetailActivity;
import com.dorbetor.activity.ui.HomeActivity;
import com.dorbetor.activity.ui.SearchActivity;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static com.dorbetor.TestUtils.all;
import static com.dorbetor.TestUtils.find;
import static com.dorbetor.TestUtils.seen;
import static com.dorbetor.TestUtils.settle;
import static com.dorbetor.TestUtils.tap;
import static com.dorbetor.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed's jobs, started as the launcher does with the local server behind the app's own URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppJobsTest.PageShadow.class)
public class AppJobsTest {

	/** The page engine's stand-in: keeps every script the app hands to a page. */
	@Implements(WebView.class)
	public static class PageShadow extends ShadowWebView {
		/**
		 * Static, so it outlives each test instance and is shared by every web view; launch clears
		 * it so a test sees only its own scripts.
		 */
		public static final List<String> scripts = new ArrayList<>();

		/** A page address loads at once and successfully; a script is kept, as the page would run it. */
		@Implementation
		protected void loadUrl(String url) {
			// A javascript: call is not a navigation: it is recorded and not loaded, so the page
			// keeps the address of its HTML file.
			if (url.startsWith("javascript:")) {
				scripts.add(url);
				return;
			}
			// The client's load callbacks fire before the address is recorded, so the app's
			// page-finished work, such as sending the render script, runs as soon as it loads.
			performSuccessfulPageLoadClientCallbacks();
			super.loadUrl(url);
		}
	}

	/**
	 * Starts the local server before each test and stops it afterwards.
	 */
	@Rule
	public final TestRule server = TestUtils.server();
	private HomeActivity home;

	@Before
	public void launch() throws Exception {
		PageShadow.scripts.clear();
		home = TestUtils.home();
	}

	@Test
	public void launcherShowsServerChannelsAndFirstChannelNews() throws Exception {
		assertTrue(seen(home).containsAll(Arrays.asList("推荐", "视频", "音频", "问政", "通知", "本地")));
		assertTrue(seen(home).contains("焦点：政务服务一网通办"));
		scrollTo("音频：今日要闻播报");
		assertTrue(seen(home).contains("视频：发布会实录"));
		// This title is listed only on the 视频 channel, so it must not turn up in the first
		// channel's feed.
		assertFalse(seen(home).contains("视频：城市更新纪实"));
	}

	@Test
	public void tappingNewsRowOpensItsArticle() throws Exception {
		scrollTo("经济数据发布：三季度运行稳中有进");
		tap(home, "经济数据发布：三季度运行稳中有进");
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
		WebView page = find(detail.getWindow().getDecorView(), WebView.class);
		assertTrue(page.getOriginalUrl().endsWith("ui_detail.html"));
		// The render script comes only after the article's data arrives in the background, so the
		// test waits for it.
		waitFor(home, () -> !PageShadow.scripts.isEmpty());
		String render = PageShadow.scripts.get(0);
		assertTrue(render, render.startsWith("javascript:indexRender.render.detail("));
		assertTrue(render.contains("\"title\":\"经济数据发布：三季度运行稳中有进\""));
		assertTrue(render.contains("三季度主要经济指标保持稳定。"));
	}

	@Test
	public void pictureRowOpensTheTappedPictureInTheViewer() throws Exception {
		scrollTo("图集：政务服务大厅新貌");
		list().findViewById(R.id.pics_double_img2).performClick(); // the set's third picture
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());
		BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, next).setup().get();
		TextView count = viewer.findViewById(R.id.count_small);
		// The viewer's counter reads "3/3" once it shows the third of the set's three pictures.
		waitFor(viewer, () -> "3/3".contentEquals(count.getText()));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilNoMore() throws Exception {
		String addMore = home.getString(R.string.ptr_add_more), end = home.getString(R.string.no_data_notify_text);
		scrollTo("通知：政务公开工作新规定");
		// The end notice shows only after the last page has loaded.
		scrollTo(end);
		int rows = list().getCount();
		// One more full screen of drag past the end, with a second to settle: if no further page
		// were asked for, the row count stays the same.
		list().scrollListBy(list().getHeight());
		settle(home, 1000);
		assertEquals(rows, list().getCount());
		assertTrue(seen(home).contains(end));
		assertFalse(seen(home).contains(addMore));
	}

	@Test
	public void selectingAnotherTabShowsThatChannelsNews() throws Exception {
		tap(home, "视频");
		waitFor(home, () -> seen(home).contains("视频：城市更新纪实") && !seen(home).contains("焦点：政务服务一网通办"));
		scrollTo("视频：科技展览回顾");
	}

	@Test
	public void searchListsTheMatchingItems() throws Exception {
		home.findViewById(R.id.top_search).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
		find(search.getWindow().getDecorView(), EditText.class).setText("经济");
		tap(search, "搜索");
		List<String> titles = Arrays.asList("经济数据发布：三季度运行稳中有进", "音频：经济观察", "预告：经济形势记者会", "专题：数字经济");
		waitFor(home, () -> seen(search).containsAll(titles));
		assertFalse(seen(search).contains("视频：城市更新纪实"));
	}

	@Test
	public void aNextPageThatFailsToLoadFreesTheListAgain() throws Exception {
		// The pull-to-refresh widget sits two levels above the inner ListView.
		PullToRefreshListView pull = (PullToRefreshListView) list().getParent().getParent();
		// The first load must finish first, or the footer check below could see that refresh
		// instead of the next page.
		waitFor(home, () -> !pull.isRefreshing());
		LocalServer.start().stop(); // the network drops: requests meet a closed port
		for (int i = 0; i < 40 && !pull.isFooterShown(); i++) {
			list().scrollListBy(list().getHeight() / 4);
		}
		assertTrue(pull.isFooterShown()); // near the end the next page is asked for
		// Even when the request fails, refreshing must end, or the list stays locked and can never
		// ask for another page.
		waitFor(home, () -> !pull.isRefreshing());
	}

	/** Drags the current channel's list up a row at a time until the text shows; fails at the end. */
	private void scrollTo(String text) throws Exception {
		// At most 40 quarter-screen drags, each followed by 200 ms of settling, which covers about
		// ten screens of list.
		for (int i = 0; i < 40 && !seen(home).contains(text); i++) {
			list().scrollListBy(list().getHeight() / 4);
			settle(home, 200);
		}
		// On failure the message lists every text on screen.
		assertTrue(text + " not shown: " + seen(home), seen(home).contains(text));
	}

	/** The list that takes the most of the screen's width. */
	private ListView list() {
		// Returns null when no ListView is shown.
		ListView list = null;
		Rect r = new Rect();
		int width = 0;
		for (View v : all(home.getWindow().getDecorView())) {
			// Keeps only a list that is shown and has some part on screen, and replaces the
			// current pick only if strictly wider, so the first of two equally wide lists wins.
			if (v instanceof ListView && v.isShown() && v.getGlobalVisibleRect(r) && r.width() > width) {
				list = (ListView) v;
				width = r.width();
			}
		}
		return list;
	}
}
