package com.dorbetor.utils;

import com.dorbetor.entry.CityEntry;
import com.dorbetor.entry.LocalCity;
import com.dorbetor.http.HttpRequestUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The cities of the local-news picker. Serves the copy kept in the cache and, once per run,
 * fetches the list again in the background for the next time.
 */
public class CityCodeManager {

	private static CityCodeManager instance;

	private volatile LocalCity localCity;

	private CityCodeManager() {
		localCity = (LocalCity) FileUtils.unserializeObject(getPath());
		new Thread() {
			@Override
			public void run() {
				LocalCity fetched = new HttpRequestUtils().requestLocalCity(new HashMap<String, String>());
				if (fetched != null) {
					localCity = fetched;
					FileUtils.serializeObject(getPath(), fetched);
				}
			}
		}.start();
	}

	public static synchronized CityCodeManager getInstance() {
		if (instance == null) {
			instance = new CityCodeManager();
		}
		return instance;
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
