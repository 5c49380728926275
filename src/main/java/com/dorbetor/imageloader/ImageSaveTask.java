/*
 * Downloads one picture on a background thread through DownloadManager.save. Then, on the UI
 * thread, it can have the media scanner index the file, show a toast and tell the listener.
 */
package com.dorbetor.imageloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dorbetor.manager.DownloadManager;

import java.io.File;

/** Downloads a picture into the public Pictures folder. */
public class ImageSaveTask extends AsyncTask<String, Void, String> {

	public interface OnFinishListener {
		void onFinish(String url, String filePath);
	}

	private final String url;
	private final Context context;
	private final boolean showToast;
	private final boolean addToGallery;
	private final OnFinishListener listener;

	public ImageSaveTask(String url, Context context, boolean showToast, boolean addToGallery, OnFinishListener listener) {
		this.url = url;
		this.context = context;
		this.showToast = showToast;
		this.addToGallery = addToGallery;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		// A URL passed to execute overrides the one given to the constructor, but the listener
		// still receives the constructor's url.
		String imageUrl = params.length > 0 ? params[0] : url;
		// The name comes from the URL's hash, so the same URL always maps to the same file.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"dorbetor_" + Math.abs(imageUrl.hashCode()) + ".jpg");
		return DownloadManager.save(imageUrl, file.getPath()) ? file.getAbsolutePath() : null;
	}

	@Override
	protected void onPostExecute(String filePath) {
		// The scanner broadcast is sent only for a saved file; the listener is called on failure
		// too, with a null path.
		if (filePath != null && addToGallery) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
		}
		if (showToast) {
			Toast.makeText(context, filePath != null ? "保存成功!" : "保存失败!", Toast.LENGTH_SHORT).show();
		}
		if (listener != null) {
			listener.onFinish(url, filePath);
		}
	}
}
