/*
 * Lists the response modes that setResponseMode sends as the response_mode parameter.
 */
package com.skplanet.fido.uaf.tidclient.util;

public enum ResponseMode {

	SCHEME("scheme"),
	POLLING("polling"),
	PUSH("channel_push");
	
	private String value;
	
	ResponseMode(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
