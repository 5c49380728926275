package com.dorbetor.manager.praise;

import com.dorbetor.base.App;
import com.dorbetor.pdframework.util.PreferenceUtils;

/**
 * 本机点过赞的评论及点赞后的数量，按评论id存在配置中
 */
public class PraiseDataUtils {
    private static final String KEY_PRAISE = "praise_comment_";
    private static final String KEY_PRAISE_NUM = "praise_comment_num_";

    public static void savePraiseCommentId(String commentId, boolean flag, String likeNum) {
        if (flag) {
            PreferenceUtils.saveBoolPreference(KEY_PRAISE + commentId, true, App.getInstance());
            PreferenceUtils.saveStringPreference(KEY_PRAISE_NUM + commentId, likeNum, App.getInstance());
        } else {
            PreferenceUtils.removePreference(KEY_PRAISE + commentId, App.getInstance());
            PreferenceUtils.removePreference(KEY_PRAISE_NUM + commentId, App.getInstance());
        }
    }

    public static boolean isPraise(String commentId) {
        return commentId != null && PreferenceUtils.getBoolPreference(KEY_PRAISE + commentId, App.getInstance());
    }
}
