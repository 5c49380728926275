/*
 * Starts LivePollingService or ChatPollingService for live article 3001 and catches the first
 * local broadcast under each fragment's action. From its CommentData extra it takes the message
 * contents in order. start() sets the current article, type and an empty since id in LiveDataUtils
 * before each test, so a poll asks for the room's messages from the beginning. poll registers the
 * receiver before the service starts, so the first broadcast cannot be missed, and destroys the
 * service once one has arrived.
 */
package com.dorbetor.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.fragment.ChatRoomFragment;
import com.dorbetor.activity.fragment.LiveRoomFragment;
import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.CommentData;
import com.dorbetor.manager.live.LiveDataUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The live room's polling services broadcast the room's new messages inside the app, under the keys its fragments read. */
@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
	@Rule
	public final TestRule server = TestUtils.server();
	/**
	 * Every broadcast the receiver gets is collected here; only the first one is read.
	 */
	private final List<Intent> received = new ArrayList<>();

	@Before
	public void start() {
		LiveDataUtils.setCurArticleId("3001");
		LiveDataUtils.setCurLiveType("live");
		LiveDataUtils.setSinceId("");
	}

	private List<String> poll(Class<? extends Service> service, String action, String key) throws Exception {
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(action));
		// startCommand runs onStartCommand with flags 0 and start id 1 after create, as the system
		// would on a first start.
		ServiceController<? extends Service> controller = Robolectric.buildService(service).create().startCommand(0, 1);
		TestUtils.waitFor(() -> !received.isEmpty());
		// The service is destroyed as soon as one broadcast is in, so it does not keep polling
		// while the extras are read.
		controller.destroy();
		List<String> contents = new ArrayList<>();
		for (CommentBlock block : ((CommentData) received.get(0).getSerializableExtra(key)).getComments()) {
			contents.add(block.getContent());
		}
		return contents;
	}

	@Test
	public void livePollingSendsTheRoomsMessagesToLiveRoomFragment() throws Exception {
		List<String> live = poll(LivePollingService.class, LiveRoomFragment.LiveReceiver.ACTION, LiveRoomFragment.LIVEDATA);
		assertEquals("[<p>发言人介绍政策要点。</p>, <p>吹风会开始。</p>]", live.toString());
		// The first broadcast must also carry 0 under LIVERESULT; -1 would mean the extra was
		// missing.
		assertEquals(0, received.get(0).getIntExtra(LiveRoomFragment.LIVERESULT, -1));
	}

	@Test
	public void chatPollingSendsTheAudiencesMessagesToChatRoomFragment() throws Exception {
		List<String> chat = poll(ChatPollingService.class, ChatRoomFragment.ChatReceiver.ACTION, ChatRoomFragment.CHATDATA);
		assertEquals("[请问政策何时实施？]", chat.toString());
	}
}
