/*
 * Parses a local-channel response into Area objects and reduces them to their newsid strings for
 * getObjectList.
 */
package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.Area;
import com.dorbetor.http.HttpParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 本地频道list
 */
public class UserCityJsonParser extends BaseJsonParser {
	/**
	 * Returns the newsid of each area in order; empty when str does not parse, as getParse then
	 * returns null.
	 */
	@Override
	public List<String> getObjectList(String str) {
		List<Area> areas = getParse(str);
		int size = areas == null ? 0 : areas.size();
		List<String> cityIdList = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			Area area = areas.get(i);
			String newsid = area.getNewsid();
			cityIdList.add(newsid);
		}
		return cityIdList;
	}


	/**
	 * Reads only the data array into Area objects and ignores any result field; a missing data
	 * field also yields null, because optString gives an empty string and Gson maps that to null.
	 */
	public List<Area> getParse(String str) {
		List<Area> list = null;
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			String data = jsonObject.optString("data");
			Type listType = new TypeToken<ArrayList<Area>>() {
			}.getType();
			list = HttpParseUtils.getGsonInstance().fromJson(data, listType);
		} catch (Exception e) {
		}
		return list;
	}

}
