/*
 * Copies each top-level key of a JSON object into the given map as a string and returns that same
 * map.
 */
package com.ck.sdk.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class CommonUtil {

	/**
	 * 把JSON的每个键值以字符串放入map
	 * 
	 * */
	public static HashMap<String, String> parseJSON2Map(JSONObject json, HashMap<String, String> map) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// optString turns nested objects and arrays into their JSON text, and put overwrites
			// any key the map already holds.
			map.put(key, json.optString(key));
		}
		return map;
	}
}
