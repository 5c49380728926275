/*
 * Reports the phone's place once through LoadMsgAction. A last-known fix is used directly,
 * otherwise a single update is requested from the first enabled provider; either way the position
 * is geocoded on a background thread and delivered on the main thread. One pending request lives
 * in static fields, so a new call or stopListener cancels it. Failures report empty strings, and
 * the chosen city is kept in preferences.
 */
package com.dorbetor.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorbetor.base.App;
import com.dorbetor.pdframework.util.PreferenceNoClearUtils;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the phone is through Android's LocationManager and Geocoder, and keeps the city the
 * user reads local news for.
 */
public class Locate {

	public interface LoadMsgAction {
		/** An empty provinceName means no place could be found. */
		void loadLBSView(String provinceName, String cityName, String district, String citycode, String adcode,
				String lat, String lon);
	}

	/**
	 * The manager and listener of the one request waiting for a position; both are null when none
	 * waits.
	 */
	private static LocationManager sManager;
	private static LocationListener sListener;

	/** Reports once, on the UI thread: the last known position, else the next one a provider gives. */
	public static void getLocate(Context context, final LoadMsgAction action) {
		// Cancels any earlier wait, so only the latest caller's action can be answered by the
		// listener.
		stopListener();
		final Context app = context.getApplicationContext();
		try {
			LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are listed; the newest fix among them wins by its time.
			List<String> providers = manager.getProviders(true);
			Location last = null;
			for (String provider : providers) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
			if (last != null) {
				resolve(app, last, action);
			} else if (providers.isEmpty()) {
				action.loadLBSView("", "", "", "", "", "", "");
			} else {
				sManager = manager;
				sListener = new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						stopListener();
						resolve(app, location, action);
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
					}
				};
				// Delivered on the main looper; if no position ever comes, action is never called.
				manager.requestSingleUpdate(providers.get(0), sListener, Looper.getMainLooper());
			}
		} catch (Exception e) {
			// e.g. the location permission is refused
			MLog.printStackTrace(e);
			action.loadLBSView("", "", "", "", "", "", "");
		}
	}

	/** Turns the position into a place off the UI thread, then reports on it. */
	private static void resolve(final Context context, final Location location, final LoadMsgAction action) {
		new Thread() {
			@Override
			public void run() {
				Address address = null;
				try {
					if (Geocoder.isPresent()) {
						// The lookup can block on the network, hence the worker thread; only the
						// first match is used.
						List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(
								location.getLatitude(), location.getLongitude(), 1);
						if (found != null && !found.isEmpty()) {
							address = found.get(0);
						}
					}
				} catch (Exception e) {
					MLog.printStackTrace(e);
				}
				// Without an address the names are empty, but latitude and longitude are still
				// reported; citycode and adcode are always empty here.
				final String province = address == null ? "" : text(address.getAdminArea());
				final String city = address == null ? "" : text(address.getLocality());
				final String district = address == null ? "" : text(address.getSubLocality());
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						action.loadLBSView(province, city, district, "", "", "" + location.getLatitude(),
								"" + location.getLongitude());
					}
				});
			}
		}.start();
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	public static void saveCity(String city) {
		PreferenceNoClearUtils.saveStringPreference("city", city, App.getInstance());
	}

	/** The chosen city, "" before any. */
	public static String getCity() {
		return PreferenceNoClearUtils.getStringPreference("city", "", App.getInstance());
	}

	/** Stops waiting for a position. */
	public static void stopListener() {
		if (sManager != null && sListener != null) {
			sManager.removeUpdates(sListener);
		}
		// Both fields are cleared even when only one was set, so no stale half of a request
		// remains.
		sManager = null;
		sListener = null;
	}
}
