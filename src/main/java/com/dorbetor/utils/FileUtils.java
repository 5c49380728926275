/*
 * Maps cache names to file paths under the cache folder "data" and reads and writes objects there
 * with Java serialization, logging any failure instead of throwing. Because serializeObject gives
 * nothing back and unserializeObject returns null on error, callers treat a missing or broken file
 * as no data. It also measures the whole cache folder for display and deletes folders depth first.
 */
package com.dorbetor.utils;

import com.dorbetor.base.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Cached objects, written with Java serialization as files under the app's cache folder "data".
 * Clearing the cache deletes that folder.
 */
public class FileUtils {

	private static File getRoot() {
		return new File(App.getInstance().getCacheDir(), "data");
	}

	/** The file for name inside folder dir of the cache; either may be null. */
	public static String getCacheFilePath(String dir, String name) {
		// String.valueOf turns a null dir or name into the literal folder or file name "null".
		return new File(new File(getRoot(), String.valueOf(dir)), String.valueOf(name)).getAbsolutePath();
	}

	public static String getDownloadFileUrl(String name) {
		return getCacheFilePath("download", name);
	}

	public static String getInputHistoryFilePath() {
		return getCacheFilePath("search", "input_history");
	}

	public static String getLifeServiceFilePath() {
		return getCacheFilePath("lifeservice", "life_service");
	}

	/** LiveNoticeActivity's copy of a category's live notices. */
	public static String getLiveNoticeFilePath(String categoryid) {
		return getCacheFilePath("livenotice", "all_" + categoryid);
	}

	/** LiveNoticeManager's copy of a category's live notice row. */
	public static String getLiveNotice(String id) {
		return getCacheFilePath("livenotice", "row_" + id);
	}

	/** Writes obj to path, making the folders; failures are only logged. */
	public static void serializeObject(String path, Object obj) {
		ObjectOutputStream out = null;
		try {
			File file = new File(path);
			// Creating the folders first lets the first write succeed, including after
			// deleteAllCacheFile has removed "data" entirely.
			file.getParentFile().mkdirs();
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
		} catch (Exception e) {
			MLog.printStackTrace(e);
		} finally {
			closeQuietly(out);
		}
	}

	/** The object stored at path, or null when there is none or it cannot be read. */
	public static Object unserializeObject(String path) {
		File file = new File(path);
		// A missing path returns null before any stream is opened, so a first run logs nothing.
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	/** A file name in the app's files folder, which clearing the cache keeps. */
	public static String getAppFilePath(String name) {
		return new File(App.getInstance().getFilesDir(), name).getAbsolutePath();
	}

	/** The list stored in the app's files folder under name, or an empty one. */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> readAppList(String name) {
		// A missing or unreadable file yields null, which is replaced by a fresh empty list, so
		// callers never receive null.
		ArrayList<T> list = (ArrayList<T>) unserializeObject(getAppFilePath(name));
		return list == null ? new ArrayList<T>() : list;
	}

	public static void delFile(String path) {
		new File(path).delete();
	}

	public static void deleteAllCacheFile() {
		delete(getRoot());
	}

	/** Size of everything in the app's cache folder, e.g. "1.25MB". */
	public static String getAutoCacheSize() {
		// Counts the whole cache folder, not only "data", so files outside "data" count too.
		long size = sizeOf(App.getInstance().getCacheDir());
		DecimalFormat format = new DecimalFormat("0.00");
		// Under 1024 bytes the count is shown whole; e.g. 1310720 bytes is 1310720 / 1048576 =
		// 1.25 and reads "1.25MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		}
		return format.format(size / (1024.0 * 1024.0)) + "MB";
	}

	private static long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for a missing folder or one that cannot be listed, which then
		// counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	static void delete(File file) {
		// Children go first because a folder can only be deleted once it is empty; a plain file
		// has no children and is deleted directly.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				MLog.printStackTrace(e);
			}
		}
	}
}
