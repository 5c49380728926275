/*
 * Fetches question lists through SystemManager.getJson, takes the data member out with
 * HttpParseUtils and parses it with the shared Gson.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.Question;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.utils.MLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的提问、我关注的问题
 */
public class AskManager {
    private static AskManager manager;

    public static AskManager getInstance() {
        if (manager == null) {
            manager = new AskManager();
        }
        return manager;
    }

    /**
     * 按 params（sessionId、thirdpartyId、loginType）POST 请求问题列表，返回 data 中的问题；出错时返回null
     */
    public List<Question> getMyQuestion(String url, Map<String, String> params) {
        try {
            // The request is always a POST, whatever the url; a response without data gives null,
            // and any exception is logged and also gives null.
            String data = HttpParseUtils.getData(SystemManager.getJson(url, params, "POST"));
            if (data != null) {
                return HttpParseUtils.getGsonInstance().fromJson(data, new TypeToken<ArrayList<Question>>() {
                }.getType());
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return null;
    }
}
