package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.result.AskListResult;
import com.dorbetor.http.HttpParseUtils;

public class AskListResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String json) {
        // Parse errors reach the caller here; empty input gives null.
        return HttpParseUtils.getGsonInstance().fromJson(json, AskListResult.class);
    }


}
