package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.AskGovernment;
import com.dorbetor.http.HttpParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AskGovernmentJsonParser extends BaseJsonParser {

    @Override
    public List<AskGovernment> getObjectList(String json) {
        return getParse(json);
    }


    /**
     * Input must be a JSON array. The TypeToken keeps the element type so Gson builds
     * AskGovernment objects. Returns null on any parse failure.
     */
    public List<AskGovernment> getParse(String json) {
        List<AskGovernment> listAsk = null;
        try {
            Type type = new TypeToken<ArrayList<AskGovernment>>() {
            }.getType();
            listAsk = HttpParseUtils.getGsonInstance().fromJson(json, type);
        } catch (Exception e) {

        }
        return listAsk;
    }

}
