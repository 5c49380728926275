/*
 * Keeps the user's comments in memory in one lazily created instance; init replaces the list and
 * clear swaps in a new empty one.
 */
package com.dorbetor.manager.comment;

import com.dorbetor.entry.MyComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论（内存缓存）
 */
public class MyCommentManager {
    private static MyCommentManager manager;
    private List<MyComment> comments = new ArrayList<MyComment>();

    public static MyCommentManager getInstance() {
        if (manager == null) {
            manager = new MyCommentManager();
        }
        return manager;
    }

    public void init(List<MyComment> list) {
        // The given list is kept by reference, so a later clear leaves that earlier list's
        // contents untouched.
        comments = list == null ? new ArrayList<MyComment>() : list;
    }

    public void clear() {
        init(null);
    }
}
