/*
 * Runs user center requests off the main thread and reports to a UserCenterResultListener. Each
 * public method hands run a request constant, a progress message and a Call. run notifies
 * onRequestStart at once, performs the Call in an AsyncTask, and reports the result or an error
 * code in onPostExecute. Reporter login is the exception: a successful result is saved here and
 * closes the Activity with no finish callback.
 */
package com.dorbetor.manager.usercenter.controller;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.entry.UserCenterResult;
import com.dorbetor.manager.usercenter.http.UserCenterHttpRequest;

import java.io.IOException;

/**
 * 在后台执行用户中心请求，在主线程回调：先 onRequestStart，然后 onRequestFinish 或 onRequestFail(2000 网络错误 / 4000 失败)
 */
public class UserCenterWebController {
    private final Activity activity;
    private final UserCenterResultListener listener;
    /**
     * One request object is shared by every call made through this controller.
     */
    private final UserCenterHttpRequest request = new UserCenterHttpRequest();

    public UserCenterWebController(Activity activity, UserCenterResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void login(final String name, final String pwd, final String type) {
        // The plain login only reports the result; saving the user is left to the listener.
        run(UserCenterManager.REQUEST_LOGIN, "正在登录...", new Call() {
            public UserCenterResult call() throws IOException {
                return request.login(name, pwd, type);
            }
        });
    }

    /** 记者登录成功时在这里保存用户并关闭登录页，失败才交给监听 */
    public void loginOfReporter(final String name, final String pwd, final String type) {
        run(UserCenterManager.REQUEST_LOGIN_REPORTER, "正在登录...", new Call() {
            public UserCenterResult call() throws IOException {
                return request.login(name, pwd, type);
            }
        });
    }

    public void thirdPartyPlatformLogin(final String userId, final String userName, final String regType,
                                        final String avatarPath) {
        run(UserCenterManager.REQUEST_THIRD_LOGIN, "正在登录...", new Call() {
            public UserCenterResult call() throws IOException {
                return request.thirdPartyPlatformLogin(userId, userName, regType, avatarPath);
            }
        });
    }

    public void sendActivationEmail(final String userName) {
        run(UserCenterManager.REQUEST_SEND_ACT_EMAIL, "正在发送激活邮件...", new Call() {
            public UserCenterResult call() throws IOException {
                return request.sendActivationEmail(userName);
            }
        });
    }

    public void getAlipayInfo() {
        run(UserCenterManager.REQUEST_GET_ALIPAYINFO, "", new Call() {
            public UserCenterResult call() throws IOException {
                return request.getAlipayInfo();
            }
        });
    }

    /**
     * Wraps one request so run can execute it and tell an IOException apart from other failures.
     */
    private interface Call {
        UserCenterResult call() throws IOException;
    }

    /**
     * Must be called on the main thread, as AsyncTask requires; onRequestStart runs synchronously
     * on the caller before the task starts.
     */
    private void run(final int function, String msg, final Call call) {
        if (listener != null) {
            listener.onRequestStart(msg);
        }
        new AsyncTask<Void, Void, UserCenterResult>() {
            // Each task keeps its own error code, which stays 4000 when the Call returns null
            // without throwing.
            private int error = 4000;

            @Override
            protected UserCenterResult doInBackground(Void... params) {
                try {
                    return call.call();
                } catch (IOException e) {
                    // Network errors arrive as IOException and map to 2000; any other exception
                    // maps to 4000.
                    error = 2000;
                } catch (Exception e) {
                    error = 4000;
                }
                return null;
            }

            @Override
            protected void onPostExecute(UserCenterResult result) {
                // Reporter login counts as successful only when the result is success and a
                // response object exists; otherwise it falls through to the listener like any
                // other request.
                if (function == UserCenterManager.REQUEST_LOGIN_REPORTER && result != null
                        && "success".equals(result.getResult()) && result.getResponseObj() != null) {
                    // The user is saved with the application context, then the Activity returns
                    // RESULT_OK and closes, so the listener hears nothing.
                    UserCenterManager.saveUser(activity.getApplicationContext(), result.getResponseObj(),
                            UserCenterManager.KEY_TYPE_REPORTER);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (listener == null) {
                    return;
                } else if (result == null) {
                    listener.onRequestFail(function, error);
                } else {
                    // A non-null result is reported as finished even if the server refused it, so
                    // the listener has to check its content.
                    listener.onRequestFinish(function, result);
                }
            }
        }.execute();
    }
}
