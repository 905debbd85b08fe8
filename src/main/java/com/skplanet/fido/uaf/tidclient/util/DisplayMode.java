/*
 * Maps display modes to their wire strings; the names differ from the values, for example WEB
 * sends "redirect" and APP sends "scheme".
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.text.TextUtils;

public enum DisplayMode {
	ID("id"),
	SESSION("session"),
	WEB("redirect"),
	APP("scheme"),
	NONE("none"),
	TOKEN("access_token");
	
	private String value;
	
	private DisplayMode(String value) {
		this.value = value;
	}
	
	/**
	 * Matches on the wire string, not the name. fromValue("scheme") gives APP, while an unknown or
	 * null value falls back to NONE.
	 */
	public static DisplayMode fromValue(String value) {
		for (int i=0; i<DisplayMode.values().length; i++) {
			if (TextUtils.equals(DisplayMode.values()[i].value, value))
				return DisplayMode.values()[i];
		}

		return NONE;
	}
	
	public String getValue() {
		return value;
	}
}
