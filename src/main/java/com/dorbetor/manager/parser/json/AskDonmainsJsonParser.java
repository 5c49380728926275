package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.AskDomains;
import com.dorbetor.http.HttpParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AskDonmainsJsonParser extends BaseJsonParser {

    @Override
    public List<AskDomains> getObjectList(String json) {
        return getParse(json);
    }


    /**
     * Input must be a JSON array. The TypeToken keeps the element type, so Gson builds AskDomains
     * rather than maps. Returns null on failure.
     */
    public List<AskDomains> getParse(String json) {
        List<AskDomains> listAsk = null;
        try {
            Type type = new TypeToken<ArrayList<AskDomains>>() {
            }.getType();
            listAsk = HttpParseUtils.getGsonInstance().fromJson(json, type);
        } catch (Exception e) {

        }
        return listAsk;
    }

}
