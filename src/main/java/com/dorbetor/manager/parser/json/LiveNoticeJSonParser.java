/*
 * Turns a live-notice response string into a LiveNoticeResult whose data holds both the raw layout
 * list and one flat list of GroupData rows for display. getObject delegates to the static
 * getLiveNoticeResult. That method parses the top-level object with org.json, hands the result and
 * nested arrays to the shared Gson instance, and calls titleToGroupData to insert a header row
 * before each titled layout's items. Any parse failure makes the whole call return null rather
 * than a partial result.
 */
package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.LiveNoticeLayouts;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.result.LiveNoticeObject;
import com.dorbetor.entry.result.LiveNoticeResult;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 直播list
 * @Package com.dorbetor.manager.parser.json
 * @Title: LiveNoticeJSonParser.java
 */
public class LiveNoticeJSonParser extends BaseJsonParser {

    @Override
    public Object getObject(String str) {
        return getLiveNoticeResult(str);
    }

    public static LiveNoticeResult getLiveNoticeResult(String str) {
        MLog.i("~~getLiveNoticeResult=" + str);
        LiveNoticeResult liveNoticeResult = null;
        try {
            // Empty input yields null rather than an empty result, so callers must null-check.
            if (CheckUtils.isEmptyStr(str)) {
                liveNoticeResult = null;
            } else {
                JSONTokener jsonParser = new JSONTokener(str);
                JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                liveNoticeResult = new LiveNoticeResult();
                String resultStr = jsonObject.optString("result");
                Result result = new Result();
                // When result is absent, optString gives an empty string and the default empty
                // Result is kept instead of a null from Gson.
                if (CheckUtils.isNoEmptyStr(resultStr)) {
                    result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
                }
                liveNoticeResult.setResult(result);

                LiveNoticeObject liveNoticeObject = new LiveNoticeObject();
                String data = jsonObject.optString("data");
                if (CheckUtils.isNoEmptyStr(data)) {
                    JSONObject dataJson = new JSONObject(data);
                    String layoutStr = dataJson.optString("layouts");
                    Type type1 = new TypeToken<ArrayList<LiveNoticeLayouts>>() {
                    }.getType();
                    // data must contain a layouts array; without it Gson yields null, the loop
                    // below throws, and the outer catch returns null for the whole response.
                    ArrayList<LiveNoticeLayouts> layoutList = HttpParseUtils.getGsonInstance().fromJson(layoutStr, type1);
                    liveNoticeObject.setLayouts(layoutList);

                    // 把layout的title和list列表合并解析
                    ArrayList<GroupData> groupDatas = new ArrayList<GroupData>();
                    // Output order follows layouts: for layouts [{key "a", title "Live"}] and
                    // data.a = [x, y], groupDatas becomes [header "Live", x, y].
                    for (int i = 0; i < layoutList.size(); i++) {
                        LiveNoticeLayouts layout = layoutList.get(i);
                        String key = layout.getKey();
                        String title = layout.getTitle();
                        // 把title添加为datas里的一个数据
                        if (CheckUtils.isNoEmptyStr(title)) {
                            GroupData dataTitle = titleToGroupData(title);
                            groupDatas.add(dataTitle);
                            String groupStr = dataJson.optString(key);
                            if (CheckUtils.isNoEmptyStr(groupStr)) {
                                Type type = new TypeToken<ArrayList<GroupData>>() {
                                }.getType();
                                ArrayList<GroupData> datas = HttpParseUtils.getGsonInstance().fromJson(groupStr, type);
                                if (datas != null && datas.size() > 0) {
                                    try {
                                        groupDatas.addAll(datas);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    liveNoticeObject.setGroupDatas(groupDatas);
                    // 把title和list合并解析---end
                }

                try {
                    liveNoticeResult.setData(liveNoticeObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MLog.s("liveNoticeResult::" + liveNoticeResult.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
            liveNoticeResult = null;
        }
        return liveNoticeResult;
    }

    /**
     * Builds a header row: the title goes in short_title and type is set to prenotice_title so the
     * list can tell it apart from item rows.
     */
    public static GroupData titleToGroupData(String string) {
        GroupData groupData = new GroupData();
        groupData.setShort_title(string);
        groupData.setType("prenotice_title");
        return groupData;
    }

}
