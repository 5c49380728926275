/*
 * getData chooses the home channel list and publishes it through show, which sets it both in the
 * shared ChannelDataUtils store and on HomeAct. The saved file and the background check both use
 * getPath. The later server reply is compared with whatever show last put in the store.
 */
package com.dorbetor.activity.controller;

import android.os.AsyncTask;

import com.dorbetor.activity.act.HomeAct;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.channel.ChannelDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.FileUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Home channels: the list already held (e.g. after editing), else the saved one, else the
 * recommended channel alone; a list not already held is then replaced by the server's when the
 * server's channels differ from it.
 */
public class TopChannelController extends BaseController {
	private static final String DEFAULT_CHANNELS = "[{\"category_id\":\"36\",\"name\":\"推荐\",\"alias_name\":\"recommend\",\"categorytype\":\"normal\",\"systype\":\"cms\"}]";
	private HomeAct homeAct;

	public TopChannelController(HomeAct homeAct) {
		this.homeAct = homeAct;
	}

	@Override
	public void getData() {
		List<TopChannel> channels = ChannelDataUtils.getInstance().getChannels();
		if (CheckUtils.isNoEmptyList(channels)) {
			// Returning here skips the server check, so this call never replaces a list already
			// held in memory.
			show(channels);
			return;
		}
		Object saved = FileUtils.unserializeObject(getPath());
		// Only a non-empty ArrayList is used. A missing or empty file falls through to the
		// built-in default.
		if (saved instanceof ArrayList && !((ArrayList<?>) saved).isEmpty()) {
			show((ArrayList<TopChannel>) saved);
		} else {
			show(HttpParseUtils.getGsonInstance().<ArrayList<TopChannel>>fromJson(DEFAULT_CHANNELS,
					new TypeToken<ArrayList<TopChannel>>() {
					}.getType()));
		}
		new AsyncTask<Void, Void, BaseResult>() {
			@Override
			protected BaseResult doInBackground(Void... params) {
				return new HttpRequestUtils().getChannels();
			}

			@Override
			protected void onPostExecute(BaseResult result) {
				if (result == null || result.getResult() == null || result.getResult().getErrorCode() != 0
						|| !(result.getData() instanceof ArrayList)) {
					return;
				}
				ArrayList<TopChannel> channels = (ArrayList<TopChannel>) result.getData();
				// An empty server list never replaces the shown one, and neither does a list with
				// the same ids in another order.
				if (channels.isEmpty() || sameIds(channels, ChannelDataUtils.getInstance().getChannels())) {
					return;
				}
				// The new list is saved before it is shown, so the next start reads it from the
				// file.
				FileUtils.serializeObject(getPath(), channels);
				show(channels);
			}
		}.execute();
	}

	private void show(List<TopChannel> channels) {
		ChannelDataUtils.getInstance().setChannels(channels);
		homeAct.setChannels(channels);
	}

	/** The same channels in any order: the order the user set is kept. */
	private static boolean sameIds(List<TopChannel> a, List<TopChannel> b) {
		// Compares ids only: the sizes must match and every id in a must occur in b. For example,
		// a = [36, 12] and b = [12, 36] count as the same.
		if (a.size() != b.size()) {
			return false;
		}
		List<String> ids = new ArrayList<String>();
		for (TopChannel channel : b) {
			ids.add(channel.getCategory_id());
		}
		for (TopChannel channel : a) {
			if (!ids.contains(channel.getCategory_id())) {
				return false;
			}
		}
		return true;
	}

	/** The saved channel list; ChannelSelectedActivity saves the user's order there too. */
	public static String getPath() {
		return FileUtils.getCacheFilePath("channel", "top_channels");
	}
}
