package com.dorbetor.manager.parser.json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AskResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String json) {
        return getParser(json);
    }

    /**
     * Returns a map with "code" and "err", where "err" holds errCode. Missing members become "".
     * Non-object input gives null.
     */
    private Map<String, String> getParser(String json) {
        Map<String, String> map = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String code = jsonObject.optString("code");
            String err = jsonObject.optString("errCode");
            map = new HashMap<>();
            map.put("code", code);
            map.put("err", err);
        } catch (Exception e) {
        }
        return map;
    }
}
