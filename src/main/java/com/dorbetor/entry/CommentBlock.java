/*
 * Adds an id, a like count and the quoted replies to Comment; like_num is a string with a setter,
 * so a like count can be replaced in place.
 */
package com.dorbetor.entry;

import java.util.List;

/** One comment or live-room message. */
public class CommentBlock extends Comment {
    private String comment_id;
    private String like_num;
    private List<Comment> reply_comment;

    public String getComment_id() {
        return comment_id;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public List<Comment> getReply_comment() {
        return reply_comment;
    }
}
