/*
 * Binds one item as a channel-list row, clicks the row or one of its views, and reads the intent
 * the test activity was asked to start. Items come from a JSON template with a fixed category,
 * link, start date, live status and three pictures; only the id, type, view type and link vary.
 * Each test then checks which activity was started and with what extras.
 */
package com.dorbetor.activity.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.ui.AdWebActivity;
import com.dorbetor.activity.ui.BigImageActivity;
import com.dorbetor.activity.ui.DetailActivity;
import com.dorbetor.activity.ui.SubjectActivity;
import com.dorbetor.entry.DetailImage;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.video.FloatingViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A tapped list row opens the screen for its kind of item. */
@RunWith(RobolectricTestRunner.class)
public class NewsListItemClickListenerTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Binds the item as a channel list row, taps the row (or its view viewId) and returns what it started. */
	private Intent tap(String item, int viewId) {
		NewsGroup group = HttpParseUtils.getGsonInstance().fromJson(
				"{\"group_style\":\"1\",\"group_data\":[" + item + "]}", NewsGroup.class);
		ArrayList<NewsGroup> groups = new ArrayList<NewsGroup>();
		groups.add(group);
		NewsSingleItemAdapter adapter = new NewsSingleItemAdapter(activity);
		adapter.setNewsGroups(groups);
		// Set before getView so that rows needing the helper can bind.
		adapter.setFloatingViewHelper(new FloatingViewHelper());
		View row = adapter.getView(0, null, new FrameLayout(activity));
		(viewId == 0 ? row : row.findViewById(viewId)).performClick();
		// Returns null if the click started nothing, and the caller's getComponent then throws.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * short_title is "t" plus the id; all values are spliced into the JSON unescaped.
	 */
	private static String item(String id, String type, String viewType, String link) {
		return "{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"view_type\":\"" + viewType
				+ "\",\"short_title\":\"t" + id + "\",\"category_id\":\"36\",\"news_link\":\"" + link
				+ "\",\"start_date\":\"1700200800\",\"status_live\":1,\"image\":[\"http://h/a.png\",\"http://h/b.png\",\"http://h/c.png\"]}";
	}

	@Test
	public void advertLinkOpensWebPage() {
		Intent intent = tap(item("2402", "advert", "advert_2", "2|http://h/page/2402"), 0);
		assertEquals(AdWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://h/page/2402", intent.getStringExtra(AdWebActivity.JUMP_URL));
	}

	@Test
	public void topicOpensItsList() {
		Intent intent = tap(item("1006", "topic", "topic_1", "1|http://h/page/1006"), 0);
		assertEquals(SubjectActivity.class.getName(), intent.getComponent().getClassName());
		// The topic's id is passed under DetailActivity's ARTICLE_ID key.
		assertEquals("1006", intent.getStringExtra(DetailActivity.ARTICLE_ID));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void picturesOpenFullScreenAtFirst() {
		// Clicking title_rl on an img_3 row opens the viewer with all three pictures;
		// START_POSITION 1 is the first picture.
		Intent intent = tap(item("1002", "news", "img_3", "1|http://h/page/1002"), R.id.title_rl);
		assertEquals(BigImageActivity.class.getName(), intent.getComponent().getClassName());
		List<DetailImage> images = (List<DetailImage>) intent.getSerializableExtra(BigImageActivity.DETAIL_IMAGE);
		assertEquals(3, images.size());
		assertEquals(1, intent.getIntExtra(BigImageActivity.START_POSITION, 0));
	}
}
