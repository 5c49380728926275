package com.dorbetor.manager.parser.json;

import com.dorbetor.base.App;
import com.dorbetor.entry.Cover;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.utils.MLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CoverJsonParser extends BaseJsonParser {

    /**
     * Preference key under which the response timestamp is stored.
     */
    private String key;

    public CoverJsonParser(String key) {
        this.key = key;
    }

    @Override
    public Object getObject(String json) {
        return getParser(json);
    }


    private Cover getParser(String json) {
        Cover data = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String resultStr = jsonObject.optString("result");
            Result result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);

            if (result == null) {
                return null;
            }

            // Prefixing "" gives a string whatever type getErrorCode returns. "0" parses the
            // cover. "2" yields a placeholder Cover named "offline". Both store the timestamp.
            // Other codes return null and write nothing.
            String code = "" + result.getErrorCode();
            if ("0".equals(code) || "2".equals(code)) {
                PreferenceUtils.saveStringPreference(key, result.getResponseTimestamp(), App.getInstance());
                if ("2".equals(code)) {
                    data = new Cover();
                    data.setName("offline");
                } else {
                    String dataStr = jsonObject.optString("data");
                    data = HttpParseUtils.getGsonInstance().fromJson(dataStr, Cover.class);
                    MLog.i("cover detail=" + data);
                }
            }
        } catch (Exception e) {
            // A preference or parse failure also returns null.
            data = null;
        }
        return data;
    }

}
