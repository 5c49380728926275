/*
 * Receives the outcome of CommentDataUtils.submitComment on the main thread, along with every
 * argument the caller submitted, including the reply user name and floor that are never sent to
 * the server.
 */
package com.dorbetor.manager.comment;

import com.dorbetor.entry.Result;

/**
 * 提交评论的结果回调
 */
public interface OnSubmitCommentListener {

    void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid,
                                String content, String replyuserid, String replyuserName, String categoryid,
                                String articleType, String floor);

    /**
     * result can be null here when the request threw or returned nothing.
     */
    void onSubmitCommentFail(Result result, String articleid, String commentid, String repcommentid,
                             String content, String replyuserid, String replyuserName, String categoryid,
                             String articleType, String floor);
}
