/*
 * Builds list rows through NewsSingleItemAdapter from items parsed out of JSON with the app's Gson
 * instance, then reads the bound text and click listeners off the views. Each test starts with a
 * fresh adapter over one ask row and two help_1 rows, one open and one finished; some tests
 * replace the groups or the adapter. Passing an earlier row as convertView checks what a recycled
 * view keeps. Fields and listeners must be reset, and a row of another template must not be
 * reused.
 */
package com.dorbetor.activity.adapter.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.video.FloatingViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** List rows bound through the channel list's adapter show their item's fields. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBindingTest {
	private Activity activity;
	private NewsSingleItemAdapter adapter;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new NewsSingleItemAdapter(activity);
		adapter.setNewsGroups(new ArrayList<NewsGroup>(Arrays.asList(
				group("{\"id\":\"5002\",\"type\":\"ask\",\"view_type\":\"ask_2\",\"short_title\":\"何时开放？\",\"authors\":\"市政府\","
						+ "\"comment_count\":\"3\",\"tags\":\"已回复\"}"),
				group("{\"id\":\"6001\",\"type\":\"help\",\"view_type\":\"help_1\",\"short_title\":\"助学\",\"likes_count\":\"42\",\"status_help\":1}"),
				group("{\"id\":\"6002\",\"type\":\"help\",\"view_type\":\"help_1\",\"short_title\":\"助老\",\"likes_count\":\"7\",\"status_help\":2}"))));
	}

	/**
	 * Wraps one item in a group of style "1", the style most tests use.
	 */
	private static NewsGroup group(String item) {
		return group("1", item);
	}

	/**
	 * The style is spliced straight into the JSON, so it must need no escaping.
	 */
	private static NewsGroup group(String style, String item) {
		return HttpParseUtils.getGsonInstance().fromJson("{\"group_style\":\"" + style + "\",\"group_data\":[" + item + "]}", NewsGroup.class);
	}

	/**
	 * A throwaway FrameLayout serves as the parent; the row is not attached to it.
	 */
	private View row(int position, View convertView) {
		return adapter.getView(position, convertView, new FrameLayout(activity));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void askRowShowsBodyTitleRepliesAndState() {
		View row = row(0, null);
		assertEquals("市政府", text(row, R.id.ui_name));
		assertEquals("何时开放？", text(row, R.id.ui_title));
		assertEquals("3", text(row, R.id.ui_count));
		assertEquals("已回复", text(row, R.id.ui_tag));
	}

	@Test
	public void openHelpShowsHelpersAndTakesHelp() {
		View row = row(1, null);
		assertEquals("助学", text(row, R.id.ui_title));
		assertEquals("42", text(row, R.id.ui_count));
		assertTrue(row.findViewById(R.id.ui_help).hasOnClickListeners());
	}

	@Test
	public void finishedHelpShowsDoneInsteadOfCount() {
		// Row 1 (open help) is recycled for row 2 (finished help), so both the count text and the
		// click listener from row 1 must be replaced.
		View row = row(2, row(1, null));
		assertEquals(activity.getString(R.string.ui_help_done), text(row, R.id.ui_count));
		assertFalse(row.findViewById(R.id.ui_help).hasOnClickListeners());
	}

	@Test
	public void rowOfAnotherTemplateIsNotReused() {
		View askRow = row(0, null);
		// The ask row is offered as convertView for a help row; the adapter must build a new view
		// rather than rebind the ask layout.
		View helpRow = row(1, askRow);
		assertNotSame(askRow, helpRow);
		assertEquals("助学", text(helpRow, R.id.ui_title));
	}

	@Test
	public void recycledHelp3RowShowsOnlyItsOwnCountAndHelp() {
		adapter.setNewsGroups(new ArrayList<NewsGroup>(Arrays.asList(
				group("{\"id\":\"6101\",\"type\":\"help\",\"view_type\":\"help_3\",\"short_title\":\"助学\",\"likes_count\":\"42\",\"status_help\":1}"),
				group("{\"id\":\"6102\",\"type\":\"help\",\"view_type\":\"help_3\",\"short_title\":\"助残\",\"likes_count\":\"\",\"status_help\":1}"),
				group("{\"id\":\"6103\",\"type\":\"help\",\"view_type\":\"help_3\",\"short_title\":\"助老\",\"likes_count\":\"7\",\"status_help\":2}"))));
		// The second help_3 item has an empty likes_count, so the view recycled from the first
		// item, which showed 42, must show an empty count.
		View row = row(1, row(0, null));
		assertEquals("", text(row, R.id.praise_count));
		// Status 2 on the third item must drop the listener the recycled view had.
		row = row(2, row);
		assertFalse(row.findViewById(R.id.iv_help).hasOnClickListeners());
	}

	@Test
	public void videoChannelFocusGroupGetsARow() {
		// The instance initializer sets the fragment's categoryid to "7" before the adapter gets
		// it; the group below uses style "2".
		adapter = new NewsSingleItemAdapter(activity, null, new BaseFragment() {
			{
				categoryid = "7";
			}
		});
		adapter.setNewsGroups(new ArrayList<NewsGroup>(Arrays.asList(
				group("2", "{\"id\":\"2004\",\"type\":\"video\",\"view_type\":\"video_4\",\"short_title\":\"焦点：视频\"}"))));
		assertNotNull(row(0, null));
	}

	@Test
	public void upcomingLiveWithAWrittenStartDateStillShows() {
		// A FloatingViewHelper is set before binding the live row, whose start_date is a written
		// date rather than a number.
		adapter.setFloatingViewHelper(new FloatingViewHelper());
		adapter.setNewsGroups(new ArrayList<NewsGroup>(Arrays.asList(
				group("{\"id\":\"3102\",\"type\":\"live\",\"view_type\":\"live_2\",\"short_title\":\"预告：记者会\",\"status_live\":1,\"start_date\":\"2023-11-17 14:00\"}"))));
		View row = row(0, null);
		assertEquals("预告：记者会", text(row, R.id.video_4_tv_title));
		assertEquals("预告", text(row, R.id.tv_tag));
	}
}
