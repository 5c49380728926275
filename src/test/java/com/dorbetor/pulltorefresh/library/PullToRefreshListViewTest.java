/*
 * Checks on the home screen's first news page that a PullToRefreshListView set to pull from the
 * start only does not load more rows when scrolled to its end. The page's fragment is fetched from
 * the pager adapter, and the test waits until its list holds more than three rows. The mode is
 * then changed and the list scrolled far down. The test waits a while and requires no refresh and
 * an unchanged row count.
 */
package com.dorbetor.pulltorefresh.library;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A news list of the home screen (BaseListFragment): near its end it loads more by itself only when pulling up is allowed. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/**
	 * The distance is scrolled in ten steps so the list's scroll handling runs several times. For
	 * dy 3000 that is ten steps of 300 px, and integer division drops any remainder of dy / 10.
	 */
	private static void scroll(ListView list, int dy) {
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(dy / 10);
		}
	}

	@Test
	public void nearTheEndNothingLoadsWhenOnlyPullingDownIsAllowed() throws Exception {
		HomeActivity home = TestUtils.home();
		// instantiateItem on page 0 returns the fragment the pager holds for it.
		final Fragment page = (Fragment) home.getPager().getAdapter().instantiateItem(home.getPager(), 0);
		TestUtils.waitFor(() -> page.getView() != null
				&& ((PullToRefreshListView) page.getView().findViewById(R.id.listView)).getListView().getCount() > 3);
		PullToRefreshListView list = (PullToRefreshListView) page.getView().findViewById(R.id.listView);
		final ListView rows = list.getListView();
		final int first = rows.getCount();

		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // as BaseListFragment sets it for a subject's list
		scroll(rows, 3000);
		// The pause gives any load triggered near the end time to start before the checks.
		TestUtils.settle(500);
		assertFalse(list.isRefreshing());
		assertEquals(first, rows.getCount());
	}
}
