/*
 * Opens DetailActivity for an article id the test server does not know and waits for a toast,
 * using AppJobsTest.PageShadow as the other article tests do. The toast must carry the app's
 * error_web_notify_text string.
 */
package com.dorbetor.activity.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorbetor.AppJobsTest;
import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The article screen tells of an article the server does not have. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppJobsTest.PageShadow.class)
public class DetailActivityTest {
	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void unknownArticleTellsOfFailure() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra(DetailActivity.ARTICLE_ID, "9999").putExtra(DetailActivity.ARTICLE_TYPE, "news")
				.putExtra(DetailActivity.CATEGORY_ID, "36");
		Robolectric.buildActivity(DetailActivity.class, intent).setup();
		// The toast comes after the failed load, so the test polls for it before reading its text.
		TestUtils.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_web_notify_text),
				ShadowToast.getTextOfLatestToast());
	}
}
