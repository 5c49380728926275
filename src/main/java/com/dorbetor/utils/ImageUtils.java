/*
 * Shows remote pictures in ImageViews. A memory LRU cache is checked first; otherwise a worker
 * decodes the file cached under the MD5 of the url, downloading it first when allowed, and posts
 * the result back to the main thread. A per-view map of pending urls lets only the latest request
 * for a view apply. The rest sizes views from the screen width, splits indexed picture urls,
 * writes the app icon to external storage and clears both caches.
 */
package com.dorbetor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbetor.base.App;
import com.dorbetor.base.FileCache;
import com.dorbetor.entry.ImageIndex;
import com.dorbetor.manager.DownloadManager;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.pdframework.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into views through a memory cache and a file cache (FileCache's folder), and
 * sizes picture views from the screen width.
 */
public class ImageUtils {

	/**
	 * Capacity is an eighth of the heap limit in bytes, e.g. a 256 MB limit gives 32 MB, matching
	 * sizeOf, which counts each bitmap's bytes.
	 */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** The url each view waits for; a view bound again meanwhile drops the older answer. */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

	/**
	 * Shows url in view, with defaultResId (0 for none) until it arrives. With onlyWifi set, a
	 * picture is not fetched over mobile data, though a cached copy still shows.
	 */
	public static void loadBitmapOnlyWifi(final String url, final ImageView view, boolean onlyWifi, int defaultResId) {
		if (view == null) {
			return;
		}
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		if (url == null || url.length() == 0) {
			PENDING.remove(view);
			return;
		}
		Bitmap cached = MEMORY.get(url);
		if (cached != null) {
			PENDING.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		// Decided now, on the calling thread: with onlyWifi set on mobile data, load only reads an
		// already cached file.
		final boolean fetch = !(onlyWifi && CommonUtils.isMobileNetworkConnected(App.getInstance()));
		final int maxWidth = DeviceParameter.getIntScreenWidth(App.getInstance());
		// Recording the url before queueing lets the answer check that it is still wanted; a later
		// call for the same view overwrites it.
		PENDING.put(view, url);
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, fetch, maxWidth);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// A view rebound to another url, or cleared by an empty url, no longer
						// maps to this url, so its stale picture is dropped.
						if (url.equals(PENDING.get(view))) {
							PENDING.remove(view);
							if (bitmap != null) {
								view.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url, boolean fetch, int maxWidth) {
		try {
			// The file name is the MD5 of the url's UTF-8 bytes, so one url always maps to one
			// cached file.
			File file = new File(FileCache.getAppImageCacheDirectory(), MD5Util.getMD5(url.getBytes("UTF-8")));
			// Returns null when no file is cached and either fetching is off or the download
			// fails.
			if (!file.isFile() && !(fetch && DownloadManager.save(url, file.getPath()))) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The first pass reads only the size; the sample is then doubled while halving again
			// still leaves at least maxWidth. E.g. width 3000 with maxWidth 1080: 3000 / 2 = 1500
			// goes on to 2, 3000 / 4 = 750 stops, so it decodes 1500 wide.
			BitmapFactory.decodeFile(file.getPath(), options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
				options.inSampleSize *= 2;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap != null) {
				// Cached by url alone, so later calls for the url reuse this sampled size.
				MEMORY.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	/** Sizes v from the screen width: e.g. (1, 0.5625) is full width at 16:9. */
	public static void setViewSize(View v, float widthRatio, float heightRatio) {
		// E.g. a 1080 screen with (1, 0.5625) gives 1080 by 607, the cast dropping the fraction.
		int screenWidth = DeviceParameter.getIntScreenWidth(v.getContext());
		int width = (int) (screenWidth * widthRatio);
		int height = (int) (screenWidth * heightRatio);
		ViewGroup.LayoutParams params = v.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		v.setLayoutParams(params);
	}

	public static Bitmap readImageFromFile(File file) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			throw new IOException("not a picture: " + file);
		}
		return bitmap;
	}

	/** "3|http://..." is picture 3 of its set; a plain url is picture 0. */
	public static ImageIndex formatImage(String url) {
		// The regex needs digits right before the first '|', so "3|x" gives ("x", 3) while "a|x"
		// stays a whole url.
		if (url != null && url.matches("\\d+\\|.*")) {
			int split = url.indexOf('|');
			return new ImageIndex(url.substring(split + 1), Integer.parseInt(url.substring(0, split)));
		}
		return new ImageIndex(url, 0);
	}

	/** A picture alone in its row: screen width less 15dp each side, at 2:1. */
	public static int getTopImageWidth(Context context) {
		// E.g. 1080 px at density 3: 1080 - 90 = 990 wide and 495 high.
		return DeviceParameter.getIntScreenWidth(context) - DeviceParameter.dip2px(context, 30);
	}

	public static int getTopImageHeight(Context context) {
		return getTopImageWidth(context) / 2;
	}

	/** One of two pictures side by side: half of the row less a 5dp gap, at 4:3. */
	public static int getBothImageWidth() {
		Context context = App.getInstance();
		// Continuing the example: (990 - 15) / 2 = 487 wide, and 487 * 3 / 4 = 365 high.
		return (getTopImageWidth(context) - DeviceParameter.dip2px(context, 5)) / 2;
	}

	public static int getBothImageHeight() {
		return getBothImageWidth() * 3 / 4;
	}

	/** A full-width video cover at 16:9. */
	public static int getVideoImageHeight(Context context) {
		return DeviceParameter.getIntScreenWidth(context) * 9 / 16;
	}

	public static void releaseImage(ImageView view) {
		if (view != null) {
			view.setImageDrawable(null);
		}
	}

	/** Writes the app's icon to the app's pictures folder on external storage, once, for sharing. */
	public static void copyImageToSdcard(Context context) {
		// The application context is used so the queued task holds no activity.
		final Context app = context.getApplicationContext();
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
					if (dir == null) {
						return;
					}
					File file = new File(dir, "share_logo.png");
					if (file.isFile()) {
						return;
					}
					dir.mkdirs();
					Drawable icon = app.getApplicationInfo().loadIcon(app.getPackageManager());
					// An icon with no intrinsic width reports -1, so the size is held at 1 pixel
					// or more.
					int size = Math.max(1, icon.getIntrinsicWidth());
					Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					icon.setBounds(0, 0, size, size);
					icon.draw(canvas);
					OutputStream out = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} finally {
						out.close();
					}
				} catch (Exception e) {
					MLog.printStackTrace(e);
				}
			}
		});
	}

	/** Empties the memory and file caches of pictures. */
	public static void clearFrescoCache() {
		MEMORY.evictAll();
		FileUtils.delete(new File(FileCache.getAppImageCacheDirectory()));
	}
}
