/*
 * Maps an entire response string onto NewsGroupResult with the shared Gson instance; getObject
 * forwards to getParse, which prints the stack trace and returns null if Gson throws.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.NewsGroupResult;
import com.dorbetor.http.HttpParseUtils;

/**
 * 方法解析
 */
public class NewsGroupResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String str) {
        return getParse(str);
    }

    public NewsGroupResult getParse(String str) {
        NewsGroupResult mNewsGroupResult = null;
        try {
            mNewsGroupResult = HttpParseUtils.getGsonInstance().fromJson(str, NewsGroupResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNewsGroupResult;
    }

}
