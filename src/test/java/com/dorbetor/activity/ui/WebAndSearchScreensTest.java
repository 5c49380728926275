/*
 * Robolectric tests for the web screens and for search, run under the rule TestUtils.server()
 * supplies. The service-centre test loads the page into a fragment's WebView and calls the page's
 * JavaScript interface object directly, as the page's script would. The launcher test runs
 * LoadingActivity twice: the first run goes to home, and home saves a cover that the second run
 * opens, whose script confirm dialog and close button are then checked. The search tests follow
 * the recommendation screen into results, and a search with no results into the input history,
 * which is read back from InputHistoryManager.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.controller.CoverWebController;
import com.dorbetor.activity.widget.AutomaticWrapViewGroup;
import com.dorbetor.entry.KeyEntry;
import com.dorbetor.manager.InputHistoryManager;
import com.dorbetor.utils.ForJsMethods;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screens (service centre, the cover the launcher shows) and the search recommendations. */
@RunWith(RobolectricTestRunner.class)
public class WebAndSearchScreensTest {
	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void govCenterLoadsItsPageAndThePagesCallsReachIt() {
		// The centre's URL arrives as the institution_url extra, and the first fragment must load
		// exactly this URL.
		String url = "http://api.newsapp.example/page/govcenter";
		GovCenterMainActivity gov = Robolectric.buildActivity(GovCenterMainActivity.class,
				new Intent().putExtra("institution_url", url)).setup().get();
		Fragment shown = gov.getSupportFragmentManager().findFragmentById(R.id.gov_center_content);
		WebView web = shown.getView().findViewById(R.id.comment_list_act_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The object the screen registered on the WebView under the name "ForJsMethods", called
		// directly here in place of the page's script.
		ForJsMethods page = (ForJsMethods) shadowOf(web).getJavascriptInterface("ForJsMethods");
		page.payH5(url + "/pay"); // paying needs a login first
		assertEquals(LoginActivity.class.getName(), shadowOf(gov).getNextStartedActivity().getComponent().getClassName());
		// The fragment replacement is posted, so the main looper is idled before a different
		// fragment is expected in gov_center_content.
		page.payNative("alipay_payment"); // back to the centre's first page
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(shown, gov.getSupportFragmentManager().findFragmentById(R.id.gov_center_content));
	}

	@Test
	public void launcherOpensHomeThenTheCoverHomeSavedWhoseClosingOpensHome() throws Exception {
		Activity start = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		HomeActivity home = TestUtils.home();
		// Waits, running home's work, until CoverWebController holds a cover; only after that does
		// a second launch go to the cover.
		TestUtils.waitFor(home, () -> CoverWebController.getCover() != null);
		Activity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent cover = shadowOf(next).getNextStartedActivity();
		assertEquals(LoadingAdWebActivity.class.getName(), cover.getComponent().getClassName());
		LoadingAdWebActivity ad = Robolectric.buildActivity(LoadingAdWebActivity.class, cover).setup().get();
		// The cover screen loads the page whose path ends in /page/1008.
		assertTrue(shadowOf(ad.getWebView()).getLastLoadedUrl().endsWith("/page/1008"));
		List<Boolean> answers = new ArrayList<>();
		// Every answer the screen gives to the script's confirm is collected here, so the test can
		// tell that exactly one answer, true, was sent.
		JsResult confirm = new JsResult(result -> answers.add(result.getResult()));
		// Calling onJsConfirm makes the screen show a dialog; pressing its positive button and
		// idling the looper delivers the answer.
		ad.getWebView().getWebChromeClient().onJsConfirm(ad.getWebView(), "", "参加活动？", confirm); // the page's script asks
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(true), answers);
		// Closing the cover starts home and finishes the cover screen.
		ad.findViewById(R.id.img_close).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void feedsSearchBarShowsHotKeywordsNewsAndInstitutionAndATappedKeywordsResults() throws Exception {
		HomeActivity home = TestUtils.home();
		TestUtils.tap(home, home.getString(R.string.widget_search_hint)); // the bar heading the feed
		SearchRecommendActivity rec = Robolectric.buildActivity(SearchRecommendActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		AutomaticWrapViewGroup keys = rec.findViewById(R.id.recommend_key_list);
		// Three keyword chips, five recommended news rows and the institution's name all come from
		// the recommendation load.
		TestUtils.waitFor(() -> keys.getChildCount() == 3);
		assertEquals(5, ((ListView) rec.findViewById(R.id.recommend_news_list)).getAdapter().getCount());
		assertEquals("国家统计局", ((TextView) rec.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("发布会", ((TextView) keys.getChildAt(1)).getText().toString());
		// Tapping the second chip starts SearchActivity with that chip's text as key_word.
		keys.getChildAt(1).performClick();
		Intent search = shadowOf(rec).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("发布会", search.getStringExtra("key_word"));
		SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		TestUtils.waitFor(results, () -> TestUtils.seen(results).contains("焦点：新闻发布会日程公布"));
		assertEquals(View.GONE, results.findViewById(R.id.input_history_Layout).getVisibility()); // not over the results
	}

	@Test
	public void aSearchWithoutResultsShowsItsTipAndAFilteredHistoryRowDeletesItsOwnKeyword() throws Exception {
		// Opened directly with a keyword that finds nothing, with FLAG "system", listen "0" and
		// type false.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra(SearchActivity.FLAG, "system")
				.putExtra("key_word", "无此词").putExtra("listen", "0").putExtra("type", false)).setup().get();
		TestUtils.waitFor(search, () -> search.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.input_history_Layout).getVisibility()); // not over the tip
		// A second search from the same screen adds 发布会 to the history, after 无此词.
		search.getSearchEt().setText("发布会");
		search.findViewById(R.id.searchBtn).performClick();
		TestUtils.waitFor(search, () -> TestUtils.seen(search).contains("焦点：新闻发布会日程公布"));
		search.getSearchEt().setText("无"); // the history, newest first, filtered to 无此词
		ListView rows = search.findViewById(R.id.input_history_listview);
		TestUtils.waitFor(search, () -> rows.getChildCount() == 1);
		rows.getChildAt(0).findViewById(R.id.btn_del).performClick();
		List<String> kept = new ArrayList<>();
		// After the delete, the history is read back from InputHistoryManager: the other keyword
		// must remain and only the deleted one must be gone; the list is the failure message.
		for (KeyEntry entry : InputHistoryManager.getInstance().getSyn()) {
			kept.add(entry.getKeyword());
		}
		assertTrue(kept.toString(), kept.contains("发布会") && !kept.contains("无此词"));
	}
}
