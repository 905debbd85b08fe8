package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Extension;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

/**
 * Generic request envelope whose field names map to JSON keys through Gson SerializedName. Callers
 * choose the args type T per request kind.
 */
public class ASMRequest<T>  {

    @SerializedName("aaid")
    private String aaid;

    @SerializedName("exts")
    private Extension[] exts;

    @SerializedName("args")
    private T args;

    @SerializedName("asmVersion")
    private Version asmVersion;

    @SerializedName("requestType")
    private Request requestType;

	@SerializedName("authenticatorIndex")
	private Integer authenticatorIndex;

	public String getAaid() {
		return aaid;
	}

	public T getArgs() {
		return args;
	}

	public Version getAsmVersion() {
		return asmVersion;
	}

	public Integer getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public Extension[] getExts() {
		return exts;
	}

	public Request getRequestType() {
		return requestType;
	}

	/**
	 * Only the request type is checked; null aaid, args, version or index still pass.
	 */
	public boolean isValid() {
		if (requestType == null) {
			return false;
		}

		return true;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public void setArgs(T args) {
		this.args = args;
	}

	public void setAsmVersion(Version asmVersion) {
		this.asmVersion = asmVersion;
	}

	public void setRequestType(Request requestType) {
		this.requestType = requestType;
	}

	/**
	 * Takes a Short but stores an Integer, e.g. (short) 3 is read back as 3. Null stays null.
	 */
	public void setAuthenticatorIndex(Short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex == null ? null : authenticatorIndex.intValue();
	}
}
