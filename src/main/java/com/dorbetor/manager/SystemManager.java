/*
 * Holds process-wide state in a lazily created singleton and in static fields, and makes the
 * recommend, search and version requests. Every request passes through getJson, which picks GET or
 * POST by httpType and lets IOException reach the caller; each reply then goes to its own parser.
 * The newsInterval map records when each list last refreshed from the network, keyed by a string
 * the caller chooses.
 */
package com.dorbetor.manager;

import android.content.Context;

import com.dorbetor.entry.KeyEntry;
import com.dorbetor.entry.Recommend;
import com.dorbetor.entry.SearchResult;
import com.dorbetor.entry.Version;
import com.dorbetor.http.HttpBot;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.manager.parser.json.RecommendJsonParser;
import com.dorbetor.manager.parser.json.SearchListJsonParser;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用运行期间的状态，以及推荐、搜索、版本的网络请求
 */
public class SystemManager {
    /** 当前频道的别名 */
    public static String CHANNEL_NAME = "";
    /**
     * Key under which setFirstInstall stores the first-run time, as milliseconds in a string.
     */
    public static final String KEY_FIRST_INSTALL_TIME = "first_install_time";
    private static SystemManager manager;

    private boolean appRunning;
    private boolean getLocate;
    /**
     * Starts true, unlike the other flags, which start false.
     */
    private boolean valid = true;
    private boolean refreshLocalByWeb;
    /** 各列表最后一次从网络刷新的时间 */
    private Map<String, Long> newsInterval = new HashMap<String, Long>();

    public static SystemManager getInstance() {
        if (manager == null) {
            manager = new SystemManager();
        }
        return manager;
    }

    /** 记下首次安装时间（清除缓存后重新写入） */
    public static void setFirstInstall(Context context) {
        // Writes only when no value is stored, so later calls keep the first time.
        if (CheckUtils.isEmptyStr(PreferenceUtils.getStringPreference(KEY_FIRST_INSTALL_TIME, "", context))) {
            PreferenceUtils.saveStringPreference(KEY_FIRST_INSTALL_TIME, "" + System.currentTimeMillis(), context);
        }
    }

    public void setAppRunning(boolean appRunning) {
        this.appRunning = appRunning;
    }

    public boolean isGetLocate() {
        return getLocate;
    }

    public void setGetLocate(boolean getLocate) {
        this.getLocate = getLocate;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Map<String, Long> getNewsInterval() {
        // Returns the live map, so the caller and this manager see each other's changes.
        return newsInterval;
    }

    public void setNewsInterval(Map<String, Long> newsInterval) {
        // A null map becomes a fresh empty one, so setItemNewsInterval can always put into it.
        this.newsInterval = newsInterval == null ? new HashMap<String, Long>() : newsInterval;
    }

    public void setItemNewsInterval(String key, long time) {
        // Null keys are ignored; a repeated key replaces the older time.
        if (key != null) {
            newsInterval.put(key, time);
        }
    }

    public void setRefreshLocalByWeb(boolean refreshLocalByWeb) {
        this.refreshLocalByWeb = refreshLocalByWeb;
    }

    /** 搜索历史，null 清空 */
    public void setHistoryList(ArrayList<KeyEntry> list) {
        // Passes the list on unchanged to InputHistoryManager.
        InputHistoryManager.getInstance().init(list);
    }

    public Recommend getRecommendByWeb(String url, Map<String, String> params, String httpType) throws IOException {
        return new RecommendJsonParser().getParse(getJson(url, params, httpType));
    }

    public SearchResult getSearchNewsByWeb(String url, Map<String, String> params, String httpType) throws IOException {
        // getObject's result is cast to SearchResult, so any other type throws ClassCastException
        // here.
        return (SearchResult) new SearchListJsonParser().getObject(getJson(url, params, httpType));
    }

    public Version getVersionByWeb(String url, Map<String, String> params, String httpType) throws IOException {
        String data = HttpParseUtils.getData(getJson(url, params, httpType));
        // Only the data part of the reply is parsed, with the shared Gson; no data gives null.
        return data == null ? null : HttpParseUtils.getGsonInstance().fromJson(data, Version.class);
    }

    /** httpType "GET" 只请求地址本身，否则 POST 表单 */
    static String getJson(String url, Map<String, String> params, String httpType) throws IOException {
        // The match ignores case, so "get" also means GET, and then the params map is not sent;
        // any other value, null included, posts the params.
        if ("GET".equalsIgnoreCase(httpType)) {
            return HttpBot.getInstance().get(url);
        }
        return HttpBot.getInstance().post(url, params);
    }
}
