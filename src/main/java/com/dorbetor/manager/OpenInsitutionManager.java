/*
 * Declares nothing but the OpenCallBack interface and holds no state.
 */
package com.dorbetor.manager;

/**
 * 打开机构页的回调
 */
public class OpenInsitutionManager {

    public static interface OpenCallBack {
        public void open();
    }
}
