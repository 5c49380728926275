package com.dorbetor.video;

/**
 * 横竖屏监听器
 */

public interface OnChangeScreenListener {
    /**
     * 监听横竖屏
     * @param mode OnReSizeListener 的模式
     */
    void onChangeSreen(int mode);
}
