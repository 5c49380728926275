/*
 * Sends comment requests for article pages in the background: submitting a comment with an
 * optional picture, liking a comment, and loading a page of comments. Submissions run in their own
 * AsyncTask, show a toast, and report to an OnSubmitCommentListener on the main thread. Liking and
 * loading go through NetTask and NetTaskBase and report to a NetCallBack under the caller's tag.
 * The single instance keeps the application context taken from the first caller.
 */
package com.dorbetor.manager.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTask;
import com.dorbetor.http.NetTaskBase;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.ToastUtils;

import java.io.File;

/**
 * 评论：提交、点赞、获取详情页评论
 */
public class CommentDataUtils {
    private static CommentDataUtils utils;
    private final Context context;

    private CommentDataUtils(Context context) {
        // The application context is kept instead of the passed one, so the long-lived instance
        // holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static CommentDataUtils getInstance(Context context) {
        // Only the first call's context is used; contexts passed on later calls are ignored.
        if (utils == null) {
            utils = new CommentDataUtils(context);
        }
        return utils;
    }

    /**
     * 在后台提交评论（pic_path 为空时不带图片），结果在主线程交给 listener
     */
    public void submitComment(final String articleid, final String commentid, final String repcommentid,
                              final String content, final String repuserid, final String repusername,
                              final String categoryid, final String pic_path, final String articleType,
                              final String floor, final OnSubmitCommentListener listener) {
        new AsyncTask<Void, Void, BaseResult>() {
            @Override
            protected BaseResult doInBackground(Void... params) {
                try {
                    // An empty or null pic_path sends no file; otherwise the path is wrapped
                    // without checking that the file exists.
                    File file = CheckUtils.isEmptyStr(pic_path) ? null : new File(pic_path);
                    // repusername and floor are not sent to the server; they only travel back to
                    // the listener.
                    return new HttpRequestUtils().submitComment(articleid, commentid, repcommentid, content,
                            repuserid, categoryid, articleType, file);
                } catch (Exception e) {
                    // Any failure, including one caused by the picture, turns into null, which
                    // onPostExecute treats as a failed submit.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(BaseResult baseResult) {
                Result result = baseResult == null ? null : baseResult.getResult();
                // Success needs a non-null result with error code 0. A null BaseResult, a null
                // inner result or any other code takes the failure branch, so onSubmitCommentFail
                // can receive a null result.
                if (result != null && result.getErrorCode() == 0) {
                    ToastUtils.show(context, "评论成功");
                    if (listener != null) {
                        listener.onSubmitCommentSuccess(result, articleid, commentid, repcommentid, content,
                                repuserid, repusername, categoryid, articleType, floor);
                    }
                } else {
                    ToastUtils.show(context, "评论失败");
                    if (listener != null) {
                        listener.onSubmitCommentFail(result, articleid, commentid, repcommentid, content,
                                repuserid, repusername, categoryid, articleType, floor);
                    }
                }
            }
        }.execute();
    }

    /** 评论点赞 */
    public void supportComment(int tag, NetCallBack callBack, String articleId, String commentId) {
        // articleId and commentId are passed to NetTask in that order; the outcome reaches
        // callBack under tag.
        new NetTask<String, Void, Object>(tag, context, callBack).execute(articleId, commentId);
    }

    /**
     * 获取详情页评论（getdetailcomments）；isForce 为 true 时 data 是原始json
     */
    public void getCommentData(int tag, final String articleId, final String maxId, final int count,
                               final boolean isForce, boolean isMore, NetCallBack callBack) {
        new NetTaskBase(tag, context, callBack) {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // Failures are stored in mThrowable for NetTaskBase instead of being thrown;
                    // isMore is not passed to the request.
                    return new HttpRequestUtils().getComment(articleId, maxId, count, 3, isForce);
                } catch (Exception e) {
                    mThrowable = e;
                    return null;
                }
            }
        }.execute();
    }
}
