/*
 * Runs the channel-news web action against a local server, then hands its result to the file
 * actions that save and read the cached copy. Each action is posted through ActionController and
 * reports back asynchronously to a Heard listener, which the test polls with TestUtils.waitFor.
 * The first test checks a fetched page, a save that replaces the cache and a save that appends to
 * it. The second checks the failure path with the server already stopped, and an empty cache for
 * an unused category.
 */
package com.dorbetor.action.web;

import android.content.Context;

import com.dorbetor.TestUtils;
import com.dorbetor.action.file.GetNewsGroupResultByFile;
import com.dorbetor.action.file.SaveNewsGroupResultByFile;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.controller.ActionController;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.*;

/** A channel's news from the replacement server through the web action, cached and read back by the file actions. */
@RunWith(RobolectricTestRunner.class)
public class GetNewsGroupResultByWebTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Records the last result, failure code and more-data flag; each stays null until its callback
	 * fires, which is what the waits poll for.
	 */
	static class Heard implements IResultListener {
		Map<String, Object> result;
		Integer fail;
		Boolean more;

		public void onStart() {
		}

		public void onFinish(Map<String, Object> result) {
			this.result = result;
		}

		public void onFail(int statusCode) {
			fail = statusCode;
		}

		public void isHasMoreData(boolean hasMoreData) {
			more = hasMoreData;
		}
	}

	/** The params NewsGroupResultWebController passes for a first page. */
	private static Map<String, Object> params(String categoryid) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("time_request", "0");
		p.put("key", "news" + categoryid);
		p.put("path_dir", "dir" + categoryid);
		p.put("categoryid", categoryid);
		p.put("categorytype", "normal");
		p.put("systype", "cms");
		p.put("maxid", "");
		p.put("sinceid", "");
		return p;
	}

	private static List<String> titles(List<NewsGroup> groups) {
		List<String> l = new ArrayList<String>();
		for (NewsGroup g : groups) for (GroupData d : g.getGroup_data()) l.add(d.getShort_title());
		return l;
	}

	/**
	 * Posts a file action and blocks until it either finishes or fails; the caller reads whichever
	 * of result and fail was set.
	 */
	private Heard file(Class c, Map<String, Object> params) throws Exception {
		final Heard h = new Heard();
		ActionController.postFile(context, c, params, h);
		TestUtils.waitFor(() -> h.result != null || h.fail != null);
		return h;
	}

	@Test
	public void channelNewsFetchedCachedAndReadBack() throws Exception {
		LocalServer server = LocalServer.start();
		final Heard web = new Heard();
		try {
			ActionController.postWeb(context, GetNewsGroupResultByWeb.class, params("36"), web);
			// Waits on the more-data flag rather than the result, so the result is expected to be
			// set by the time isHasMoreData is called; the server is stopped in finally even if
			// the wait times out.
			TestUtils.waitFor(() -> web.more != null);
		} finally {
			server.stop();
		}
		List<NewsGroup> groups = (List<NewsGroup>) web.result.get("data");
		assertTrue(titles(groups).contains("焦点：政务服务一网通办"));
		assertTrue(web.more);
		assertFalse(((String) web.result.get("time_response")).isEmpty());

		// With isMore false the save replaces the cache, so reading back gives the same titles in
		// the same order.
		web.result.put("isMore", false);
		file(SaveNewsGroupResultByFile.class, web.result);
		assertEquals(titles(groups), titles((List<NewsGroup>) file(GetNewsGroupResultByFile.class, params("36")).result.get("data")));
		// a further page is added to the cached copy
		web.result.put("isMore", true);
		file(SaveNewsGroupResultByFile.class, web.result);
		List<String> both = titles((List<NewsGroup>) file(GetNewsGroupResultByFile.class, params("36")).result.get("data"));
		// With isMore true the same page is appended, so one page of n titles reads back as 2n.
		assertEquals(2 * titles(groups).size(), both.size());
	}

	@Test
	public void serverDownReachesOnFailAndAnEmptyCacheSaysSo() throws Exception {
		// Starting and at once stopping the server leaves nothing listening, so the web call
		// fails.
		LocalServer.start().stop();
		final Heard web = new Heard();
		ActionController.postWeb(context, GetNewsGroupResultByWeb.class, params("36"), web);
		TestUtils.waitFor(() -> web.more != null);
		assertEquals(-4, (int) web.fail);
		assertNull(web.result);
		assertFalse(web.more);

		// Category 999 was never saved, so the read fails with SHOW_DATA_EMPTY instead of
		// returning an empty list.
		assertEquals(ActionConstants.SHOW_DATA_EMPTY, (int) file(GetNewsGroupResultByFile.class, params("999")).fail);
	}
}
