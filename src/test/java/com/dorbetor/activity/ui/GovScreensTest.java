/*
 * Robolectric tests that drive the government-subscription screens against the server that the
 * TestUtils.server() rule provides. The first test opens the "more" directory from
 * GovSubscriptionActivity and reads its rows. It taps one row and checks the intent that starts,
 * then flips the grouping checkbox and reads the rows again. The second test subscribes from
 * InstitutionDetailActivity, polls SubscribeManager until the change lands, and checks that
 * GovSubscriptionActivity's list follows it both ways. Every asynchronous load is awaited with
 * TestUtils.waitFor before asserting.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.manager.SubscribeManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dorbetor.TestUtils.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Government subscriptions: the institution directory (InstitutionFragment2) and subscribing (InstitutionDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class GovScreensTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/**
	 * The "more" list sits inside gov_sub_content and can be null before the directory has loaded,
	 * which is why the wait checks for null first.
	 */
	private static ListView more(GovSubscriptionActivity gov) {
		return gov.findViewById(R.id.gov_sub_content).findViewById(R.id.screen_list);
	}

	@Test
	public void moreInstitutionsListsMenusWithTheirInstitutionsByTypeAndByArea() throws Exception {
		GovSubscriptionActivity gov = Robolectric.buildActivity(GovSubscriptionActivity.class).setup().get();
		gov.findViewById(R.id.gov_sub_more).performClick();
		// Five rows: two group headers, each followed by its indented institutions.
		TestUtils.waitFor(() -> more(gov) != null && items(more(gov)).size() == 5);
		ListView list = more(gov);
		assertEquals("[部委,     国家统计局,     教育部, 地方,     上海市人民政府新闻办公室]", items(list).toString());
		// Position 2 is 教育部, the second institution under 部委, so its extras must carry id 902 and
		// that name.
		list.performItemClick(null, 2, 2);
		Intent open = shadowOf(gov).getNextStartedActivity();
		assertEquals(InstitutionActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("902", open.getStringExtra("institution_id"));
		assertEquals("教育部", open.getStringExtra("institution_name"));

		// The checkbox regroups the same institutions by area instead of by type, so the headers
		// become city names.
		gov.findViewById(R.id.gov_sub_content).findViewById(R.id.checkbox).performClick();
		TestUtils.waitFor(() -> items(more(gov)).contains("上海"));
		assertEquals("[北京,     国家统计局,     教育部, 上海,     上海市人民政府新闻办公室]", items(more(gov)).toString());
	}

	@Test
	public void subscribingOnTheInstitutionPageAddsItToMySubscriptions() throws Exception {
		Intent intent = new Intent().putExtra("institution_id", "903").putExtra("institution_name", "上海市人民政府新闻办公室")
				.putExtra("institution_url", "http://api.newsapp.example/page/903");
		InstitutionDetailActivity detail = Robolectric.buildActivity(InstitutionDetailActivity.class, intent).setup().get();
		// The same ui_next button toggles: the first tap subscribes and the later tap
		// unsubscribes.
		detail.findViewById(R.id.ui_next).performClick();
		TestUtils.waitFor(() -> SubscribeManager.getInstance().query("903"));
		ActivityController<GovSubscriptionActivity> gov = Robolectric.buildActivity(GovSubscriptionActivity.class).setup();
		assertEquals("[上海市人民政府新闻办公室]", items(gov.get().findViewById(R.id.screen_list)).toString());

		detail.findViewById(R.id.ui_next).performClick();
		TestUtils.waitFor(() -> !SubscribeManager.getInstance().query("903"));
		// Pausing and resuming makes the already-built subscription screen reload its list;
		// without it, the removed row would still show.
		gov.pause().resume();
		assertTrue(items(gov.get().findViewById(R.id.screen_list)).isEmpty());
		assertEquals(View.VISIBLE, gov.get().findViewById(R.id.screen_empty).getVisibility());
	}
}
