package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.AskCommentGroup;
import com.dorbetor.http.HttpParseUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AskCommentJsonParser extends BaseJsonParser {

    @Override
    public AskCommentGroup getObject(String json) {
        return getParser(json);
    }

    /**
     * Input must be a top-level JSON object. Its "data" member is mapped with Gson. An absent
     * member gives "", which Gson maps to null. Any parse error returns null.
     */
    private AskCommentGroup getParser(String json) {
        AskCommentGroup data = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String dataStr = jsonObject.optString("data");
            data = HttpParseUtils.getGsonInstance().fromJson(dataStr, AskCommentGroup.class);
        } catch (Exception e) {
        }
        return data;
    }
}
