package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.base.App;
import com.dorbetor.entry.Ask;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AskJsonParser extends BaseJsonParser {

    /**
     * Preference key for the update time; when null or empty, no preference is written.
     */
    private String key;

    public AskJsonParser(String key) {
        this.key = key;
    }

    @Override
    public List<Ask> getObjectList(String json) {
        return getParse(json);
    }


    public List<Ask> getParse(String json) {
        List<Ask> asks = null;
        try {
            Type type = new TypeToken<ArrayList<Ask>>() {
            }.getType();
            asks = HttpParseUtils.getGsonInstance().fromJson(json, type);
        } catch (Exception e) {
        }
        return asks;
    }

    @Override
    public Object getObject(String json) {
        return getParseObject(json);
    }

    public Ask getParseObject(String json) {
        Ask ask = null;
        try {
            ask = HttpParseUtils.getGsonInstance().fromJson(json, Ask.class);
            if (ask != null) {
                String code = ask.getCode();
                // Success means an empty code, or code "0" with an empty errCode. Only then is the
                // server's update time stored.
                if (CheckUtils.isEmptyStr(code) || ("0".equals(code) && CheckUtils.isEmptyStr(ask.getErrCode()))) {
                    if (CheckUtils.isNoEmptyStr(key)) {
                        PreferenceUtils.saveStringPreference(key, ask.getUpdateTime(), App.getInstance());
                    }
                } else {
                    // "-1" removes the stored time and "-2" resets it to "0". Other codes leave
                    // preferences alone. The parsed Ask is returned in every case.
                    if ("-1".equals(code)) {
                        if (CheckUtils.isNoEmptyStr(key)) {
                            PreferenceUtils.removePreference(key, App.getInstance());
                        }
                    } else if ("-2".equals(code)) {
                        if (CheckUtils.isNoEmptyStr(key)) {
                            PreferenceUtils.saveStringPreference(key, "0", App.getInstance());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Preference failures also land here and yield null.
            ask = null;
        }
        return ask;
    }

}
