/*
 * Serves a request from up to three places in a fixed order: the bundled asset, then the cache
 * file, then the network. getData queues onStart, then starts a worker thread that reads each
 * enabled source and parses it with Gson through deliver. Each result is posted as onFinish
 * through the main-thread handler, so a caller sees one onStart and then up to three onFinish
 * calls, oldest copy first. Only a network answer that parses is written back to the file, and
 * only when the config asks for the cache.
 */
package com.dorbetor.DDWebCache;

import android.os.Handler;
import android.os.Looper;

import com.dorbetor.DDWebCache.DDWebCacheCallback.Source;
import com.dorbetor.base.App;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.http.HttpBot;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Cache then network: delivers the asset copy and the file copy when the config asks for them, then fetches the
 * URL, delivers that and saves it to the file. Every callback runs on the main thread.
 */
public class DDWebCache<T> {

	/**
	 * Bound to the main looper, so posts made from the worker thread run on the UI thread in the
	 * order they were queued.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void getData(final String filePath, final DDRequestConfig config, final Class<?> resultClass,
			final DDWebCacheCallback<T> callback) {
		// Queued before the thread starts, so onStart always runs before any onFinish.
		post(callback, null, null, null, Source.WEB, true);
		new Thread() {
			@Override
			public void run() {
				if (config.isNeedAssertCache()) {
					deliver(callback, StringUtils.readFromAssets(App.getInstance(), config.getAssertPath()), resultClass, Source.ASSERT);
				}
				if (config.isNeedCache()) {
					deliver(callback, read(filePath), resultClass, Source.FILE);
				}
				String json = null;
				try {
					// The parameters are copied into a new HashMap for the post; a null map stays
					// null.
					HashMap<String, String> params = config.getParams() == null ? null
							: new HashMap<String, String>(config.getParams());
					json = HttpBot.getInstance().post(config.getUrl(), params);
				} catch (Exception e) {
				}
				// A failed post leaves json null, and deliver still posts onFinish with null data
				// but returns false, so the cache file keeps its old copy.
				if (deliver(callback, json, resultClass, Source.WEB) && config.isNeedCache()) {
					write(filePath, json);
				}
			}
		}.start();
	}

	/** Parses json into the result class and hands it on; false when there is nothing usable. */
	@SuppressWarnings("unchecked")
	private boolean deliver(DDWebCacheCallback<T> callback, String json, Class<?> resultClass, Source source) {
		BaseResult<T> result = null;
		if (CheckUtils.isNoEmptyStr(json)) {
			try {
				result = (BaseResult<T>) new Gson().fromJson(json, resultClass);
			} catch (Exception e) {
			}
		}
		// onFinish gets the raw json even when parsing failed; data and result are then null.
		post(callback, json, result == null ? null : result.getData(), result, source, false);
		return result != null;
	}

	private void post(final DDWebCacheCallback<T> callback, final String json, final T data,
			final BaseResult<T> result, final Source source, final boolean start) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (start) {
					callback.onStart(null, source);
				} else {
					callback.onFinish(json, data, result == null ? null : result.getResult(), source);
				}
			}
		});
	}

	/**
	 * Sizes the buffer from the file length and fills it in a loop, because one read may return
	 * fewer bytes than asked; a missing or unreadable file ends in the catch and yields null.
	 */
	private static String read(String path) {
		try {
			File file = new File(path);
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int off = 0;
			while (off < bytes.length) {
				int n = in.read(bytes, off, bytes.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			in.close();
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static void write(String path, String json) {
		try {
			File file = new File(path);
			// Creates any missing parent folders before opening the file; any I/O failure is
			// dropped silently.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
		}
	}
}
