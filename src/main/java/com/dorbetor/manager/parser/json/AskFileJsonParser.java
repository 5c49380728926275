package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.AskFile;
import com.dorbetor.http.HttpParseUtils;

public class AskFileJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String json) {
        return getParse(json);
    }


    /**
     * Maps the whole input to AskFile; malformed or empty input gives null.
     */
    public AskFile getParse(String json) {
        AskFile askFile = null;
        try {
            askFile = HttpParseUtils.getGsonInstance().fromJson(json, AskFile.class);
        } catch (Exception e) {

        }
        return askFile;
    }

}
