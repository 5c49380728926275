/*
 * Maps a whole search response onto SearchResult with Gson; getObject returns it as a BaseResult
 * through the private getParser, or null when Gson throws.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.SearchResult;
import com.dorbetor.http.HttpParseUtils;

/**
 * 搜索列表解析
 */
public class SearchListJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String s) {
        return getParser(s);
    }

    private BaseResult getParser(String s) {
        BaseResult result = null;
        try {
            result = HttpParseUtils.getGsonInstance().fromJson(s, SearchResult.class);
        } catch (Exception e) {
        }
        return result;
    }
}
