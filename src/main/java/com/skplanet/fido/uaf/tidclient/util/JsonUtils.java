/*
 * Reads single fields from JSON with fallbacks instead of exceptions. Missing or null fields give
 * "", 0 or null depending on the type. The string-input helpers also swallow parse errors.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * Returns "" both when the text is not a JSON object and when the key is missing or null.
	 */
	public static String getJsonString(String jsonStr, String key) {

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			return getStringField(jsonObject, key);
		} catch (JSONException e) {

		}

		return "";
	}

	public static String  getStringField(JSONObject jsonObject, String field) throws JSONException {
		if (jsonObject == null)
			return "";

		// isNull is true for both an absent key and an explicit JSON null, so both give "".
		if(!jsonObject.isNull(field))
			return jsonObject.getString(field);
		else
			return "";
	}

	public static boolean isValidJson(String jsonStr) {
		if(TextUtils.isEmpty(jsonStr)) {
			return false;
		}

		try {
			new JSONObject(jsonStr);
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	/**
	 * A value that is not numeric makes getInt throw, and the catch turns that into 0, so 0 can
	 * also mean "bad value".
	 */
	public static int getJsonInt(String jsonStr, String key) {

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			return getIntField(jsonObject, key);
		} catch (JSONException e) {
		}
		return 0;
	}

	public static int getIntField(JSONObject jsonObject, String field) throws JSONException {
		if (jsonObject == null)
			return 0;

		if(!jsonObject.isNull(field))
			return jsonObject.getInt(field);
		else
			return 0;
	}

	/**
	 * Returns null when the field is missing or null. getJSONArray still throws if the field holds
	 * a non-array value.
	 */
	public static JSONArray getJsonArrayField(JSONObject jsonObject, String field) throws JSONException {
		if (jsonObject == null)
			return null;

		if(!jsonObject.isNull(field))
			return jsonObject.getJSONArray(field);
		else
			return null;
	}
}
