/*
 * Holds the list of followed questions in memory only; nothing is written to disk.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的问题（内存缓存）
 */
public class MyAskManager {
    private static MyAskManager manager;
    private List<Question> myAttention = new ArrayList<Question>();

    public static MyAskManager getInstance() {
        if (manager == null) {
            manager = new MyAskManager();
        }
        return manager;
    }

    /** null 表示获取失败，保留原有数据 */
    public void setMyAttention(List<Question> questions) {
        // Keeps the given list itself, so later changes the caller makes to it are seen here.
        if (questions != null) {
            myAttention = questions;
        }
    }

    public void clearQuestionList() {
        // Replaces the list rather than clearing it, so a list a caller handed in earlier is left
        // untouched.
        myAttention = new ArrayList<Question>();
    }
}
