package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.result.DataCountResult;
import com.dorbetor.http.HttpParseUtils;

public class DataCountsJsonParser {

    /**
     * Returns null on a parse error or empty input.
     */
    public static BaseResult parserCounts(String json) {
        BaseResult data = null;
        try {
            data = HttpParseUtils.getGsonInstance().fromJson(json, DataCountResult.class);
        } catch (Exception e) {
        }
        return data;
    }

}
