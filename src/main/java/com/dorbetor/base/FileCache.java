/*
 * Gives the path of an images folder inside the app cache directory, creating it on first use; App
 * must already have started.
 */
package com.dorbetor.base;

import java.io.File;

public class FileCache {

	/** The app's picture cache folder, made when missing. */
	public static String getAppImageCacheDirectory() {
		File dir = new File(App.getInstance().getCacheDir(), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
