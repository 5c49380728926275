/*
 * Checks the live counts from both ends. LiveRoomActivity is opened for article 3001, and once
 * LiveDataUtils reports status 2 its labels and DataCountsUtils must show what the poll brought.
 * The second test adds likes locally through DataCountsUtils, reads them from DataCountsDBManager,
 * and then saves the server's counts over them. It also reads the live status string derived from
 * what was stored.
 */
package com.dorbetor.manager.datacounts;

import android.content.Intent;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.DetailActivity;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.entry.DataCount;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.live.LiveDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The live counts: polled from the server into the database, read back by the live room. */
@RunWith(RobolectricTestRunner.class)
public class DataCountsUtilsTest {
	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void liveRoomShowsTheStatusAndJoinCountItsPollBrings() throws Exception {
		Intent intent = new Intent().putExtra(DetailActivity.ARTICLE_ID, "3001")
				.putExtra(DetailActivity.ARTICLE_TYPE, "live").putExtra(DetailActivity.CATEGORY_ID, "36");
		// The controller is kept so the room can be paused, stopped and destroyed at the end
		// instead of being left running.
		ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
		TextView status = room.get().findViewById(R.id.live_room_status);
		// Status 2 is the value the room's first poll yields here. Only after it do the labels
		// hold polled data.
		TestUtils.waitFor(() -> LiveDataUtils.getCurLiveStatus() == 2); // the room's first poll came back
		assertEquals("直播中...", status.getText().toString());
		assertEquals("120人参与", ((TextView) room.get().findViewById(R.id.live_room_participation)).getText().toString());
		assertEquals(120, DataCountsUtils.getInstance().getJoinCount("3001"));
		room.pause().stop().destroy();
	}

	@Test
	public void localCountsAddUpUntilTheServersCountReplacesThem() {
		DataCountsDBManager db = DataCountsDBManager.getInstance();
		DataCount before = db.getDataCount("3002", DataCount.TYPE_LIKE);
		// The database may already hold a like count for 3002 from earlier work; null means none.
		// The local additions are therefore checked relative to that start.
		int start = before == null ? 0 : before.getCount();
		for (int i = 0; i < 3; i++) {
			DataCountsUtils.getInstance().addCount("3002", "", DataCount.TYPE_LIKE, 1);
		}
		assertEquals(start + 3, db.getDataCount("3002", DataCount.TYPE_LIKE).getCount());

		// HttpRequestUtils is called directly here, so the server's counts for the key 3002_live
		// come back without a screen.
		List<DataCount> server = (List<DataCount>) new HttpRequestUtils()
				.getDataCounts(Collections.singletonList("3002_live"), "").getData();
		db.saveDataCountsToDB(server);
		// The expected likes are the sum of the server's like entries. For example, a start of 0,
		// three local likes and a server count of 7 must leave 7, not 10, so saving replaces the
		// local total instead of adding to it.
		int likes = 0;
		for (DataCount count : server) {
			likes += DataCount.TYPE_LIKE.equals(count.getType()) ? count.getCount() : 0;
		}
		assertEquals(likes, db.getDataCount("3002", DataCount.TYPE_LIKE).getCount());
		// The status string comes from the counts just saved for 3002.
		assertEquals("预告", DataCountsUtils.getInstance().getLiveStringStatus("3002"));
	}
}
