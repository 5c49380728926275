/*
 * Two checks on picture-heavy screens against the test server. The paper test opens the paper tab
 * on the home screen, finds its PaperFragment among the pager's fragments and reads the list by
 * rendering every adapter row. It then picks a past issue from the dialog that the issue row
 * opens. The image test opens BigImageActivity on three pictures at a given start, pages through
 * them and waits for the real bitmap, then taps to toggle the bottom bar.
 */
package com.dorbetor.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.HomePagerAdapter;
import com.dorbetor.activity.controller.PaperHistoryController;
import com.dorbetor.activity.ui.BigImageActivity;
import com.dorbetor.activity.ui.HomeActivity;
import com.dorbetor.activity.widget.WebImageView;
import com.dorbetor.entry.DetailImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's paper channel (PaperFragment) and the picture pages of the big-image viewer (PictureDetailFragment). */
@RunWith(RobolectricTestRunner.class)
public class PictureAndPaperFragmentTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/**
	 * Renders each row afresh with no convertView and collects all its texts; a list with no
	 * adapter yet gives an empty list, so the waits keep polling.
	 */
	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.addAll(TestUtils.texts(adapter.getView(i, null, list), false));
		}
		return out;
	}

	@Test
	public void paperChannelShowsTodaysEditionPageByPageAndAPastIssueChosenByItsTitle() throws Exception {
		HomeActivity home = TestUtils.home();
		TestUtils.tap(home, "电子报");
		PaperFragment paper = null;
		// Keeps the last PaperFragment found; if there is none, paper stays null and the next line
		// throws.
		for (Fragment f : ((HomePagerAdapter) home.getPager().getAdapter()).getFragments()) {
			paper = f instanceof PaperFragment ? (PaperFragment) f : paper;
		}
		ListView list = paper.listView.getRefreshableView();
		TestUtils.waitFor(() -> rows(list).contains("第二版：视听"));
		List<String> rows = rows(list);
		// Checks order: each page title comes before its own articles, and the first page's
		// articles come before the second page title.
		int first = rows.indexOf("第一版：要闻"), second = rows.indexOf("第二版：视听");
		assertTrue(rows.toString(), first >= 0 && first < rows.indexOf("经济数据发布：三季度运行稳中有进")
				&& rows.indexOf("通知：政务公开工作新规定") < second && second < rows.indexOf("视频：发布会实录"));

		TestUtils.waitFor(() -> PaperHistoryController.getHistory() != null); // kept since the app started
		assertTrue(rows.get(1), rows.get(1).matches("\\d{4}-\\d{2}-\\d{2} 第\\d+期")); // today's, under the search bar
		// Position 1 is the issue row, which opens a dialog of past issues.
		list.performItemClick(null, 1, 1);
		AlertDialog issues = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[2023-11-16, 2023-11-15]", TestUtils.items(issues.getListView()).toString());
		// Picks the second, older issue; the list is then rebuilt for that issue alone.
		shadowOf(issues).clickOnItem(1);
		TestUtils.waitFor(() -> rows(list).contains("2023-11-15 第8720期"));
		assertEquals("[搜索新闻, 2023-11-15 第8720期, 第一版：要闻, 通知：政务公开工作新规定, 第二版：视听, 视频：发布会实录]",
				rows(list).toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as the device and the start command do
	public void bigImageOpensAtTheGivenPicturePagesAndTogglesItsBarOnTap() throws Exception {
		ArrayList<DetailImage> images = new ArrayList<>();
		for (String name : new String[] { "a", "b", "c" }) {
			images.add(new DetailImage("http://api.newsapp.example/img/" + name + ".png"));
		}
		// START_POSITION 2 lands on pager item 1, counted as "2/3", so the extra is one-based.
		Intent intent = new Intent().putExtra(BigImageActivity.DETAIL_IMAGE, images).putExtra(BigImageActivity.START_POSITION, 2);
		BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		ViewPager pager = viewer.findViewById(R.id.image_list);
		TextView count = viewer.findViewById(R.id.count_small);
		TestUtils.waitFor(() -> "2/3".contentEquals(count.getText()));
		assertEquals(1, pager.getCurrentItem());
		// Item 2 is the last of three, shown as "3/3".
		pager.setCurrentItem(2);
		TestUtils.waitFor(() -> "3/3".contentEquals(count.getText()));
		TestUtils.waitFor(() -> ((BitmapDrawable) TestUtils.find(pager, WebImageView.class).getDrawable()).getBitmap()
				.getWidth() == 320); // the server's picture, not the placeholder

		View bar = viewer.findViewById(R.id.buttom_layout);
		// The test compares against the visibility before the tap, so the check holds whichever
		// way the bar starts.
		int shown = bar.getVisibility();
		viewer.onSingleTap(pager, 0, 0);
		assertTrue(bar.getVisibility() != shown);
	}
}
