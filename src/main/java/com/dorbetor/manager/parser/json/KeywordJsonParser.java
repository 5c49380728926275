package com.dorbetor.manager.parser.json;

import com.dorbetor.pdframework.util.CheckUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class KeywordJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String json) {
        return getParser(json);
    }

    private String[] getParser(String json) {
        String[] data = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String dataStr = jsonObject.optString("data");
            if (!CheckUtils.isEmptyStr(dataStr)) {
                // Brackets and quotes are stripped before splitting, e.g. ["a","b"] gives {a, b}.
                // Spaces after commas are kept. Keywords containing commas, quotes or brackets are
                // altered. "[]" gives a single empty string.
                data = dataStr.replace("[", "").replace("]", "").replace("\"", "").split(",");
            }
        } catch (Exception e) {
        }
        return data;
    }
}
