/*
 * Downloads a URL to a file on a fixed-size worker pool and reports start, success or failure to a
 * listener on the main thread. download posts the start callback, then runs save on a worker, then
 * posts the result. Both posts go through the same main-looper Handler, and the start is posted
 * before the task is submitted, so onStart always runs before onSuccess or onFail. save writes
 * into a temporary file beside the target and renames it only after the whole body is read, so a
 * partial download never appears under the target name.
 */
package com.dorbetor.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载文件：先写临时文件，完成后改名；回调在主线程
 */
public class DownloadManager {
    private final ExecutorService pool;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static interface IDownloadFinishListener {
        public void onStart();

        public void onSuccess(String url, String path);

        public void onFail();
    }

    /** maxTasks：同时下载的最大数量 */
    public DownloadManager(int maxTasks) {
        // A maxTasks of zero or less still gets one worker thread.
        pool = Executors.newFixedThreadPool(Math.max(1, maxTasks));
    }

    public void download(final String url, final String path, final IDownloadFinishListener listener) {
        deliver(listener, 0, url, path);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                deliver(listener, save(url, path) ? 1 : -1, url, path);
            }
        });
    }

    /** 在当前线程下载，成功返回true */
    public static boolean save(String url, String path) {
        // Any exception ends in false rather than being thrown; this covers a path with no parent
        // folder, a bad URL or a timeout.
        File file = new File(path);
        File temp = null;
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            temp = File.createTempFile(file.getName() + ".", ".tmp", file.getParentFile()); // one per save, so saves of one url don't meet
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connection waits at most 15 s, and each read at most 30 s, before failing.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Only 2xx statuses go on; e.g. 304 / 100 is 3 and 404 / 100 is 4, and both return
            // false.
            if (conn.getResponseCode() / 100 != 2) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The rename decides the result; if it fails, the finally block still removes the temp
            // file.
            return temp.renameTo(file);
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on every path; after a successful rename the temp name no longer exists, so the
            // delete has nothing to remove.
            if (temp != null) {
                temp.delete();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** state 0 开始，1 成功，-1 失败 */
    private void deliver(final IDownloadFinishListener listener, final int state, final String url, final String path) {
        // With no listener, neither the start nor the result is posted, though the download still
        // runs.
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    listener.onStart();
                } else if (state == 1) {
                    listener.onSuccess(url, path);
                } else {
                    listener.onFail();
                }
            }
        });
    }
}
