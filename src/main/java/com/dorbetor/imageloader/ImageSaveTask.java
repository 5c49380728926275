package com.dorbetor.imageloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
		String imageUrl = params.length > 0 ? params[0] : url;
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			File file = new File(dir, "dorbetor_" + Math.abs(imageUrl.hashCode()) + ".jpg");
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String filePath) {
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
