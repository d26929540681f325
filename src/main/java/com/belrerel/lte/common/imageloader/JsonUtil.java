package com.belrerel.lte.common.imageloader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {
	/**
	 * The objects of the array under key; nested values keep their JSON text in toString().
	 */
	public static List<Map<String, Object>> parseList(String key, String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JSONArray array = JSON.parseObject(json).getJSONArray(key);
		// A missing key gives an empty list, never null.
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				// A fastjson JSONObject is itself a Map, so it is added as is.
				list.add(array.getJSONObject(i));
			}
		}
		return list;
	}
}
