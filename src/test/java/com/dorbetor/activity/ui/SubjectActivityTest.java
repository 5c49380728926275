/*
 * Opens SubjectActivity for topic 1006 with a category and a short title. It waits for the list
 * fragment to fill from the server, then renders each adapter row and keeps the row's first text.
 * The flattened list must run: focus, then each section's title followed by its items. The title
 * bar must show the short title passed in.
 */
package com.dorbetor.activity.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.BaseListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A topic opens as one list: its focus, then each section's title and items. */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {
	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void showsTopicSectionsFromServer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
				.putExtra(DetailActivity.ARTICLE_ID, "1006").putExtra(DetailActivity.CATEGORY_ID, "36")
				.putExtra("short_title", "专题：数字经济");
		SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
		final BaseListFragment list = (BaseListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.second_news_list_fl);
		// Rows arrive asynchronously from the server reply.
		TestUtils.waitFor(() -> list.getAdapter().getCount() > 0);
		BaseAdapter adapter = list.getAdapter();
		List<String> firsts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built through getView with a fresh parent, so it need not be on screen;
			// its first text identifies it, whether it is a header or an item.
			firsts.add(TestUtils.texts(adapter.getView(i, null, new FrameLayout(activity)), false).get(0));
		}
		// The title bar takes its text from the short_title extra.
		assertEquals("专题：数字经济", ((TextView) activity.findViewById(R.id.ui_title)).getText().toString());
		assertEquals("[专题：数字经济, 要闻, 经济数据发布：三季度运行稳中有进, 通知：政务公开工作新规定, 音视频, 视频：发布会实录, 音频：今日要闻播报]",
				firsts.toString());
	}
}
