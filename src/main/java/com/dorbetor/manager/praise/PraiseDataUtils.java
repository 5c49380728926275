/*
 * Remembers on this device which comments were liked, as one boolean preference per comment id
 * under a shared prefix.
 */
package com.dorbetor.manager.praise;

import com.dorbetor.base.App;
import com.dorbetor.pdframework.util.PreferenceUtils;

/**
 * 本机点过赞的评论，按评论id存在配置中
 */
public class PraiseDataUtils {
    private static final String KEY_PRAISE = "praise_comment_";

    public static void savePraiseCommentId(String commentId, boolean flag, String likeNum) {
        // Unliking removes the key rather than storing false; likeNum is not stored.
        if (flag) {
            PreferenceUtils.saveBoolPreference(KEY_PRAISE + commentId, true, App.getInstance());
        } else {
            PreferenceUtils.removePreference(KEY_PRAISE + commentId, App.getInstance());
        }
    }

    public static boolean isPraise(String commentId) {
        // A null id returns false without reading preferences; an id never saved reads as the
        // preference helper's default.
        return commentId != null && PreferenceUtils.getBoolPreference(KEY_PRAISE + commentId, App.getInstance());
    }
}
