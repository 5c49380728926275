/*
 * Callbacks for requests run by UserCenterWebController: onRequestStart first, then at most one of
 * onRequestFinish or onRequestFail.
 */
package com.dorbetor.manager.usercenter.controller;

import com.dorbetor.manager.usercenter.entry.UserCenterResult;

/**
 * 用户中心请求的回调；function 为 UserCenterManager.REQUEST_*，error 2000 网络错误、4000 请求失败
 */
public interface UserCenterResultListener {

    /**
     * msg may be empty, as it is for the Alipay info request.
     */
    void onRequestStart(String msg);

    void onRequestFinish(int function, UserCenterResult result);

    void onRequestFail(int function, int error);
}
