/*
 * Keeps one shared list of local-news cities. The constructor loads the serialized copy from the
 * cache and then starts a network fetch; a successful fetch replaces the list in memory at once
 * and rewrites the cache file. With no copy kept, the first caller blocks while the fetch runs,
 * and each later getInstance call repeats that while the list is still null.
 */
package com.dorbetor.utils;

import com.dorbetor.entry.CityEntry;
import com.dorbetor.entry.LocalCity;
import com.dorbetor.http.HttpRequestUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The cities of the local-news picker. Serves the copy kept in the cache and, once per run,
 * fetches the list again in the background for the next time (waiting for it when none is kept,
 * and trying again while none could be had).
 */
public class CityCodeManager {

	private static CityCodeManager instance;

	/**
	 * Volatile because the fetch thread writes it while UI callers read it.
	 */
	private volatile LocalCity localCity;

	private CityCodeManager() {
		localCity = (LocalCity) FileUtils.unserializeObject(getPath());
		fetch(localCity == null);
	}

	public static synchronized CityCodeManager getInstance() {
		if (instance == null) {
			instance = new CityCodeManager();
		} else if (instance.localCity == null) {
			// the last fetch failed: try again
			instance.fetch(true);
		}
		return instance;
	}

	/** Fetches the list in the background; with no list yet (first run), the picker waits a little for it. */
	private void fetch(boolean wait) {
		Thread fetch = new Thread() {
			@Override
			public void run() {
				LocalCity fetched = new HttpRequestUtils().requestLocalCity(new HashMap<String, String>());
				if (fetched != null) {
					localCity = fetched;
					FileUtils.serializeObject(getPath(), fetched);
				}
			}
		};
		fetch.start();
		if (wait) {
			try {
				// A timed join: after 5000 ms the caller goes on with a null list, while the fetch
				// may still finish and fill it later.
				fetch.join(5000);
			} catch (InterruptedException e) {
				MLog.printStackTrace(e);
			}
		}
	}

	private static String getPath() {
		return FileUtils.getCacheFilePath("city", "local_city");
	}

	public List<CityEntry> getHotCity() {
		LocalCity city = localCity;
		return city == null ? null : city.getHot_city();
	}

	public List<CityEntry> getOtherCity() {
		LocalCity city = localCity;
		return city == null ? null : city.getChildren();
	}
}
