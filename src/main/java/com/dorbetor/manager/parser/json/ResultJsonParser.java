/*
 * Extracts only the result object of a response and maps it onto Result; getObject forwards to
 * getParse.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpParseUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String str) {
		return getParse(str);
	}

	public Result getParse(String str) {
		Result result = null;
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			String resultStr = jsonObject.optString("result");

			// A missing result field gives an empty string, which Gson maps to null; malformed
			// input also returns null.
			result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

}
