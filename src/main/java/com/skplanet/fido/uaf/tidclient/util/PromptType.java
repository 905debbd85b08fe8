/*
 * Pairs each prompt constant with a fixed string value and converts in both directions, with NONE
 * as the fallback for strings that match no constant.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.text.TextUtils;

public enum PromptType {
	NONE("none"),
	LOGIN("login"),
	CONSENT("consent"),
	FIDO_REG("fido_reg"),
	FIDO_REG_RESET("fido_reg_reset"),
	FIDO_AUTH("fido_auth"),
	FIDO_DEREGISTRATION("fido_dereg"),
	SELECT_ACCOUNT("select_account");
	
	private String value;
	
	private PromptType(String value) {
		this.value = value;
	}

	/**
	 * A linear scan over the constants, so "fido_dereg" yields FIDO_DEREGISTRATION, while null or
	 * any unknown string falls through to NONE.
	 */
	public static PromptType fromValue(String value) {
		for (int i=0; i<PromptType.values().length; i++) {
			if (TextUtils.equals(PromptType.values()[i].value, value))
				return PromptType.values()[i];
		}

		return NONE;
	}
	
	public String getValue() {
		return value;
	}
}
