/*
 * Lists the authentication context values an authorization request can send as acr_values, each
 * paired with the string sent on the wire.
 */
package com.skplanet.fido.uaf.tidclient.util;

public enum AcrValue {

	LOGIN("login"),
	POS("pos"),

	BIO_IRIS("bio-iris"),
	BIO_FPT("bio-fpt"),
	BIO_FACE("bio-face"),
	PIN("pin");

	private String value;

	AcrValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
