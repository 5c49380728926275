/*
 * Builds on DownloadManager to fetch a news group's video or audio, with one manager per
 * concurrency limit. The URLs in flight are tracked in one static set shared by all those
 * managers. A file counts as downloaded only when it exists at the path derived from its URL and
 * media type, so status and path queries must pass the same type the download used. After a
 * successful download the group is recorded at the front of the serialized "mediadata" list.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.MD5Util;
import com.dorbetor.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 音视频下载：媒体文件存到下载目录，已下载的分组列表存在文件"mediadata"中（我的下载）
 */
public class MediaDownLoadManager extends DownloadManager {
    /**
     * Keyed by the maximum task count, so getInStance(20) and getInStance(10) give two managers
     * with separate thread pools.
     */
    private static final Map<Integer, MediaDownLoadManager> managers = new HashMap<Integer, MediaDownLoadManager>();
    /** 正在下载的地址 */
    private static final Set<String> loading = new HashSet<String>();

    private MediaDownLoadManager(int maxTasks) {
        super(maxTasks);
    }

    /** n：同时下载的最大数量（视频20，音频10），每个n一个实例 */
    public static synchronized MediaDownLoadManager getInStance(int n) {
        MediaDownLoadManager manager = managers.get(n);
        if (manager == null) {
            manager = new MediaDownLoadManager(n);
            managers.put(n, manager);
        }
        return manager;
    }

    /** 0 未下载，1 下载中，2 已下载 */
    public int getStatus(String url, String type) {
        synchronized (loading) {
            // An in-flight URL reports 1 even if a file already exists at its path.
            if (url != null && loading.contains(url)) {
                return 1;
            }
        }
        return isDownLoad(url, type) ? 2 : 0;
    }

    public boolean isDownLoad(String url, String type) {
        return CheckUtils.isNoEmptyStr(url) && new File(getLocalPath(url, type)).exists();
    }

    /** 已下载时返回本地文件，否则返回原地址 */
    public String getMediaPath(String url, String type) {
        return isDownLoad(url, type) ? getLocalPath(url, type) : url;
    }

    /** 下载分组第一条的视频（video_link_1），没有视频时下载音频（audio_link） */
    public void downLoad(final NewsGroup group, final IDownloadFinishListener listener) {
        // Only the group's first entry is used. A null or empty group, or a missing link, calls
        // onFail right away on the calling thread, without going through the main-thread Handler.
        GroupData data = group == null || CheckUtils.isEmptyList(group.getGroup_data()) ? null : group.getGroup_data().get(0);
        String type = data != null && CheckUtils.isNoEmptyStr(data.getVideo_link_1()) ? "video" : "audio";
        final String url = data == null ? null : ("video".equals(type) ? data.getVideo_link_1() : data.getAudio_link());
        if (CheckUtils.isEmptyStr(url)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        synchronized (loading) {
            // A URL already in the set returns here with no callback at all, so the second
            // caller's listener is never told anything.
            if (!loading.add(url)) {
                return;
            }
        }
        download(url, getLocalPath(url, type), new IDownloadFinishListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(String url, String path) {
                // The URL is removed before the caller hears the result, so a retry from inside
                // the caller's onSuccess or onFail is not refused.
                synchronized (loading) {
                    loading.remove(url);
                }
                // Runs on the main thread, since these callbacks are delivered there by
                // DownloadManager.
                addMediaData(group);
                if (listener != null) {
                    listener.onSuccess(url, path);
                }
            }

            @Override
            public void onFail() {
                synchronized (loading) {
                    loading.remove(url);
                }
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /** 记入已下载列表（最新的在前） */
    @SuppressWarnings("unchecked")
    private static synchronized void addMediaData(NewsGroup group) {
        // Reading, changing and rewriting the whole list all happen under the class lock, so two
        // finished downloads do not lose each other's entry.
        String path = FileUtils.getDownloadFileUrl("mediadata");
        ArrayList<NewsGroup> list = (ArrayList<NewsGroup>) FileUtils.unserializeObject(path);
        if (list == null) {
            list = new ArrayList<NewsGroup>();
        }
        String id = group.getGroup_data().get(0).getId();
        // Walks backwards so that removing an entry does not skip the next one. Every older record
        // with the same first-entry id is dropped, while a null id removes none.
        for (int i = list.size() - 1; i >= 0; i--) {
            NewsGroup old = list.get(i);
            if (old != null && CheckUtils.isNoEmptyList(old.getGroup_data()) && id != null
                    && id.equals(old.getGroup_data().get(0).getId())) {
                list.remove(i);
            }
        }
        list.add(0, group);
        FileUtils.serializeObject(path, list);
    }

    /** Downloaded files live in the app's files folder, so clearing the cache keeps them with their "mediadata" list. */
    private static String getLocalPath(String url, String type) {
        // The name is the text after the last '/', and its extension is kept only when the dot
        // sits within the last five characters. E.g. "clip.mp4" has length 8 and its dot at 4, 8 -
        // 4 = 4, giving type + "_" + the URL's MD5 + ".mp4". For "a.mpeg4", 7 - 1 = 6, so no
        // extension is kept.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : "";
        return FileUtils.getAppFilePath(type + "_" + MD5Util.getMD5(url.getBytes()) + ext);
    }
}
