/*
 * Robolectric test that the home screen's channel strip and its pager follow each other, run under
 * the rule TestUtils.server() supplies. The helper underlined finds the one tab whose underline is
 * visible. The test moves the pager and expects the strip's mark and the current top channel in
 * ChannelDataUtils to follow; it then taps a tab and expects the pager, the mark and the channel
 * to follow that.
 */
package com.dorbetor.activity.widget;

import android.view.View;
import android.view.ViewGroup;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.HomeActivity;
import com.dorbetor.manager.channel.ChannelDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The home screen's channel strip (HomeAct binds it to the pager) and the pager follow each other. */
@RunWith(RobolectricTestRunner.class)
public class SlideNavigationViewTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/**
	 * Returns the index of the one tab whose select_channel_line is visible, or -1 if none is; it
	 * fails if a second tab is also marked.
	 */
	private static int underlined(ViewGroup tabs) {
		int shown = -1;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).findViewById(R.id.select_channel_line).getVisibility() == View.VISIBLE) {
				assertEquals(-1, shown);
				shown = i;
			}
		}
		return shown;
	}

	@Test
	public void swipingMarksTheTabAndTappingATabTurnsThePage() throws Exception {
		HomeActivity home = TestUtils.home();
		// The tabs are the children of the navigation view's first child; seven channels are
		// expected.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation)).getChildAt(0);
		assertEquals(7, tabs.getChildCount());
		assertEquals(0, underlined(tabs));

		// A page change made in code, with TestUtils.settle(100) giving the strip time to follow;
		// page 3 is the channel with category 18.
		home.getPager().setCurrentItem(3);
		TestUtils.settle(100);
		assertEquals(3, underlined(tabs));
		assertEquals("18", ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id());

		// Tapping the fifth tab turns the pager to index 4, the channel with category 46.
		tabs.getChildAt(4).performClick();
		TestUtils.settle(100);
		assertEquals(4, home.getPager().getCurrentItem());
		assertEquals(4, underlined(tabs));
		assertEquals("46", ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id());
	}
}
