/*
 * Keeps the signed-in user's cached data in step with the server. After login, one background
 * thread fetches each chosen kind of data in a fixed order. On logout, each local manager is
 * emptied. The same five kinds (collections, comments, subscriptions, questions and loves) appear
 * in both methods.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.comment.MyCommentManager;
import com.dorbetor.utils.MLog;

/**
 * 登录后同步用户数据，注销时清除本地的用户数据
 */
public class UserDataManager {

    /**
     * 在后台依次同步：收藏、我的评论、订阅、关注的问题、我的爱心
     */
    public static void SynCollectAndCommentAndSubscribe(final boolean collect, final boolean comment,
                                                        final boolean subscribe, final boolean ask, final boolean love) {
        // The whole run is on a new plain Thread, so the caller returns at once and nothing
        // reports completion; the flags only decide which steps are skipped.
        new Thread() {
            @Override
            public void run() {
                // One try covers every step, so an exception in an early request skips all later
                // ones. For example, a throwing synCollections means comments, subscriptions,
                // questions and loves are not fetched.
                try {
                    HttpRequestUtils http = new HttpRequestUtils();
                    if (collect) {
                        Result result = http.synCollections(null);
                        // Offline collections are saved only when the server answered with error
                        // code 0; a null result or any other code leaves them untouched.
                        if (result != null && result.getErrorCode() == 0) {
                            CollectManager.getInstance().saveInOffLine(null);
                        }
                    }
                    if (comment) {
                        http.getMyCommentData(0);
                    }
                    if (subscribe) {
                        http.synSubscription(null, "");
                    }
                    if (ask) {
                        http.synMyAskAttention();
                    }
                    if (love) {
                        http.getMyLoveQuantity(1);
                    }
                } catch (Exception e) {
                    MLog.printStackTrace(e);
                }
            }
        }.start();
    }

    /** 注销时清空收藏、订阅、评论、问题、爱心的本地数据 */
    public static void cleanUserSynData() {
        CollectManager.getInstance().clear();
        SubscribeManager.getInstance().clear();
        MyCommentManager.getInstance().clear();
        MyAskManager.getInstance().clearQuestionList();
        MyLoveManager.getInstance().clear();
    }
}
