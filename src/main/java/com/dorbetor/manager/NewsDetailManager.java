/*
 * Turns a news detail JSON string into its result code and its NewsDetail object, with a new
 * parser made on each call.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.NewsDetail;
import com.dorbetor.entry.Result;
import com.dorbetor.manager.parser.json.NewsDetailJsonParser;
import com.dorbetor.manager.parser.json.ResultJsonParser;

/**
 * 新闻详情的解析
 */
public class NewsDetailManager {
    private static NewsDetailManager manager;

    public static NewsDetailManager getInstance() {
        if (manager == null) {
            manager = new NewsDetailManager();
        }
        return manager;
    }

    /**
     * 详情json中result的errorCode（0 成功，2 未更新可用缓存），json为空或无法解析时返回-1
     */
    public int errorCode(String json, String articleId) {
        // Null json gives -1 before any parsing; -1 is also returned when the string parses to no
        // result.
        if (json == null) {
            return -1;
        }
        Result result = new ResultJsonParser().getParse(json);
        return result == null ? -1 : result.getErrorCode();
    }

    /** errorCode不为0时返回null */
    public NewsDetail getNewsDetailObj(String json) {
        // There is no null check here, so what a null or empty json gives is up to
        // NewsDetailJsonParser.
        return new NewsDetailJsonParser().getParse(json);
    }
}
