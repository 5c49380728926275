/*
 * Builds a NewsGroupResult for one day's news by wrapping the flat GroupData array under data
 * inside a single NewsGroup with group_style 1. The static getSomeDayNewsGroup does the work and
 * getObject only delegates to it.
 */
package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.NewsGroupResult;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.CheckUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SomeDayNewsListJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String str) {
		return getSomeDayNewsGroup(str);
	}

	public static NewsGroupResult getSomeDayNewsGroup(String str) {
		NewsGroupResult newsGroupResult = new NewsGroupResult();
		List<NewsGroup> data = new ArrayList<NewsGroup>();
		NewsGroup newsGroup = new NewsGroup();
		try {
			// Empty input returns null, not an empty result.
			if (CheckUtils.isEmptyStr(str)) {
				newsGroupResult = null;
			} else {
				JSONTokener jsonParser = new JSONTokener(str);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				Result result = new Result();
				String resultStr = jsonObject.optString("result");
				// An absent result keeps the default empty Result rather than a null from Gson.
				if (CheckUtils.isNoEmptyStr(resultStr)) {
					result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
				}
				newsGroupResult.setResult(result);

				String dataStr = jsonObject.optString("data");
				if (CheckUtils.isNoEmptyStr(dataStr)) {
					Type type = new TypeToken<ArrayList<GroupData>>() {
					}.getType();
					ArrayList<GroupData> datas = HttpParseUtils.getGsonInstance().fromJson(dataStr, type);
					newsGroup.setGroup_data(datas);
					newsGroup.setGroup_style("1");
				}
				// The group is added even when data is empty, so a parsed response always carries
				// exactly one NewsGroup, possibly with no group_data.
				data.add(newsGroup);
				newsGroupResult.setData(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			newsGroupResult = null;
		}
		return newsGroupResult;
	}

}
