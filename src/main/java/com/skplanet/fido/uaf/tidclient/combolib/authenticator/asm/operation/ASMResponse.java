package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Extension;

/**
 * Generic response envelope mapped to JSON by Gson, carrying a status code, typed response data
 * and extensions.
 */
public class ASMResponse<T> {

	@SerializedName("statusCode")
	private int statusCode;

	@SerializedName("responseData")
	private T responseData;

	@SerializedName("exts")
	private Extension[] exts;

	/**
	 * The stored int is narrowed to 16 bits, so values above 32767 wrap, e.g. 40000 becomes
	 * -25536.
	 */
	public short getStatusCode() {
		return (short) statusCode;
	}

	public T getResponseData() {
		return responseData;
	}

	public void setExts(Extension[] exts) {
		this.exts = exts;
	}

	public void setResponseData(T responseData) {
		this.responseData = responseData;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
