/*
 * Size modes derived from MODE_FULL_SCREEN = 2 (original 0, half screen 1, exit full 3), plus the
 * callback that receives one.
 */
package com.dorbetor.video;

/**
 * 大小改变
 */

public interface OnReSizeListener {

    /**
     * 全屏
     */
    int MODE_FULL_SCREEN = 2;
    /**
     * 原始大小
     */
    int MODE_ORIGIN = MODE_FULL_SCREEN - 2;
    /**
     * 这个状态为播放器独有
     * 半屏状态
     */
    int MODE_MIN_SCREEN = MODE_FULL_SCREEN - 1;
    /**
     * 退出全屏
     */
    int MODE_EXIT_FULL_SCREEN = MODE_FULL_SCREEN + 1;


    void onReSize(boolean setUserChanged, int mode);
}
