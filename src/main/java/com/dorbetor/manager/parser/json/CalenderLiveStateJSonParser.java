package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.CalenderLiveState;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.result.CalenderAllLiveStatesObject;
import com.dorbetor.entry.result.CalenderAllLiveStatesResult;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.CheckUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CalenderLiveStateJSonParser extends BaseJsonParser {


    @Override
    public Object getObject(String json) {
        return getCalenderAllLiveStatesResult(json);
    }

    /**
     * Returns null for empty input or any parse failure.
     */
    public static CalenderAllLiveStatesResult getCalenderAllLiveStatesResult(String jsonStr) {
        CalenderAllLiveStatesResult liveStatesResult = null;

        try {
            if (CheckUtils.isEmptyStr(jsonStr)) {
                return null;
            }
            liveStatesResult = new CalenderAllLiveStatesResult();

            JSONTokener jsonParser = new JSONTokener(jsonStr);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            String resultStr = jsonObject.optString("result");
            // When "result" is missing, a default Result is set rather than null.
            Result result = new Result();
            if (CheckUtils.isNoEmptyStr(resultStr)) {
                result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
            }
            liveStatesResult.setResult(result);
            String data = jsonObject.optString("data");
            CalenderAllLiveStatesObject calenderAllLiveStatesObject = new CalenderAllLiveStatesObject();
            // With no "data" member, data stays unset, so callers can get a result with null data.
            if (CheckUtils.isNoEmptyStr(data)) {
                Type type = new TypeToken<ArrayList<CalenderLiveState>>() {
                }.getType();
                ArrayList<CalenderLiveState> calenderLiveStates = HttpParseUtils.getGsonInstance().fromJson(data, type);
                calenderAllLiveStatesObject.setDatas(calenderLiveStates);
                liveStatesResult.setData(calenderAllLiveStatesObject);
            }
        } catch (Exception e) {
            // A partly filled result is discarded instead of returned.
            liveStatesResult = null;
            e.printStackTrace();
        }
        return liveStatesResult;

    }

}
