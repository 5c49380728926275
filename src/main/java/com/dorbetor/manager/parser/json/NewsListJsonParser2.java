/*
 * Parses a news-group list response: getObjectList forwards to getParse, which decodes the data
 * array with Gson into NewsGroup objects and logs the list.
 */
package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 资讯分组list解析
 */
public class NewsListJsonParser2 extends BaseJsonParser {

    private String key;
    public NewsListJsonParser2(String key) {
        this.key = key;
    }


    @Override
    public List<NewsGroup> getObjectList(String str) {
        return getParse(str);
    }


    public List<NewsGroup> getParse(String str) {
        List<NewsGroup> newsList = null;
        try {
            JSONTokener jsonParser = new JSONTokener(str);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String resultStr = jsonObject.optString("result");
            Result result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
            String data = jsonObject.optString("data");


            // TypeToken captures the generic ArrayList<NewsGroup> type, which a class literal
            // cannot express, so Gson builds NewsGroup elements instead of maps.
            Type type = new TypeToken<ArrayList<NewsGroup>>() {
            }.getType();
            newsList = HttpParseUtils.getGsonInstance().fromJson(data, type);
            MLog.list("~~~~NewsListJsonParser2 list=",newsList);
        } catch (Exception e) {
            // Malformed input, a top-level value that is not an object, or a data field that is
            // not an array all end here with null; a missing data field also gives null, since
            // optString returns an empty string and Gson maps that to null.
            newsList = null;
        }
        return newsList;
    }

}
