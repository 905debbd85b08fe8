/*
 * Maps response types to their wire strings. INPLICIT sends "id_token".
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.text.TextUtils;

public enum ResponseType {
	CODE("code"),
	INPLICIT("id_token");
	
	private String value;

	private ResponseType(String value) {
		this.value = value;
	}

	/**
	 * Matches on the wire string, so fromValue("id_token") gives INPLICIT. Anything unknown,
	 * including null, falls back to CODE, the default that AuthorizationRequest sets.
	 */
	public static ResponseType fromValue(String value) {
		for (int i=0; i<ResponseType.values().length; i++) {
			if (TextUtils.equals(ResponseType.values()[i].value, value))
				return ResponseType.values()[i];
		}

		return CODE;
	}

	public String getValue() {
		return value;
	}
}
