/*
 * Reads a recommend response: getObject calls getParse, which takes the data object out of the
 * top-level JSON and maps it onto Recommend with Gson.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.Recommend;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpParseUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 推荐获取
 */
public class RecommendJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String str) {
		return getParse(str);
	}
	
	public Recommend getParse(String str){
		Recommend recommend = null;
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			String resultStr = jsonObject.optString("result");
			Result result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
			String data = jsonObject.optString("data");
			recommend = HttpParseUtils.getGsonInstance().fromJson(data, Recommend.class);
		} catch (Exception e) {
			
		}
		// Exceptions are swallowed silently, so a malformed response reaches callers only as a
		// null Recommend.
		return recommend;
	}

}
