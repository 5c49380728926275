/*
 * Forwards page pause and leave events to the shared PDVideoManager.
 */
package com.dorbetor.manager;

import com.dorbetor.video.PDVideoManager;

/**
 * 列表中视频的暂停与停止
 */
public class MediaProgressManager {
    private static MediaProgressManager manager;

    public static MediaProgressManager getInstance() {
        if (manager == null) {
            manager = new MediaProgressManager();
        }
        return manager;
    }

    /** 页面暂停时暂停视频 */
    public void pauseVideo() {
        PDVideoManager.getInstance().pause();
    }

    /** 切换页面或退出时停止并移除视频 */
    public void stopVideo() {
        // Stops before detaching, both on the same shared PDVideoManager instance.
        PDVideoManager.getInstance().stop();
        PDVideoManager.getInstance().detach();
    }
}
