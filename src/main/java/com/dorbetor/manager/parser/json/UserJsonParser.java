/*
 * Parses user login, registration and verification-code responses into a Map, with the
 * constructor's flag selecting the shape. Below 5 the map holds status, message, type and, when
 * status is ok, a User under data. At 5 and above it holds status, message and either the raw data
 * string or, for flag 20, the token and code read from data.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.User;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户登录注册输入验证码解析
 */
public class UserJsonParser extends BaseJsonParser {

	private int flag;

	public UserJsonParser(int flag) {
		this.flag = flag;
	}

	@Override
	public Object getObject(String str) {
		Map results = null;
		if (flag < 5) {// 登录注册成功返回的是User
			results = getPaser(str);
		} else {
			results = getPaserString(str, flag);
		}
		return results;
	}

	private Map<String, Object> getPaser(String str) {
		// The map is created up front, so a parse failure still returns a map, possibly empty or
		// holding only status fields, never null.
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			String status = jsonObject.optString("status");
			String message = "";
			String type = "";

			// message and type are read only when status is present; otherwise they stay empty
			// strings.
			if (CheckUtils.isNoEmptyStr(status)) {
				message = jsonObject.optString("message");
				type = jsonObject.optString("type");
			}
			result.put("status", status);
			result.put("message", message);
			result.put("type", type);
			if ("ok".equals(status)) {
				String data = jsonObject.optString("data");
				User user = HttpParseUtils.getGsonInstance().fromJson(data, User.class);
				result.put("data", user);
			}
		} catch (Exception e) {
		}
		return result;
	}

	private Map<String, String> getPaserString(String str, int flag) {
		// Unlike getPaser, this returns null both on failure and when status is empty.
		Map<String, String> result = null;
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			String status = jsonObject.optString("status");
			if (CheckUtils.isNoEmptyStr(status)) {
				String message = jsonObject.optString("message");
				String data = jsonObject.optString("data");
				result = new HashMap<String, String>();
				result.put("status", status);
				result.put("message", message);
				if (flag == 20) {
					jsonParser = new JSONTokener(data);
					jsonObject = (JSONObject) jsonParser.nextValue();
					String token = jsonObject.optString("token");
					// token and code are added only when token is non-empty; if data is not a JSON
					// object the catch makes the call return null.
					if (CheckUtils.isNoEmptyStr(token)) {
						String code = jsonObject.optString("code");
						result.put("token", token);
						result.put("code", code);
					}
				} else {
					result.put("data", data);
				}
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

}
