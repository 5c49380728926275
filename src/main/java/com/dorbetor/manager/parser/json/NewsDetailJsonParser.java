/*
 * Reads a news-detail response: getObject calls getParse, which checks the result error code and
 * only then maps data onto a NewsDetail.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.NewsDetail;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.utils.MLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class NewsDetailJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String str) {
		return getParse(str);
	}

	public NewsDetail getParse(String str) {
		NewsDetail newsDetail = null;
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			String resultStr = jsonObject.optString("result");
			Result result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
			// The error code is turned into a string so the check matches 0 whatever its numeric
			// type; any other code, or any exception such as a missing result, leaves null.
			String errorCode = result.getErrorCode() + "";
			if ("0".equals(errorCode)) {
				String data = jsonObject.optString("data");
				newsDetail = HttpParseUtils.getGsonInstance().fromJson(data, NewsDetail.class);
				MLog.i("NewsDetailJsonParser detail=" + newsDetail.toString());
			}
		} catch (Exception e) {
			newsDetail = null;
		}
		return newsDetail;
	}

}
