/*
 * Builds the parameters and HTTP headers of an OpenID Connect authorization request. The base
 * constructor fills the defaults: state, nonce, scope openid, a max_age of 3600, client ID,
 * response type code and device info. The richer constructors chain to it and then add
 * authenticator data. Fluent setters overwrite single parameters, and session setters add auth
 * headers and switch display to session. The request is then read back as an encoded query, a
 * header map, or its auth header value.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.RpClient;
import com.skplanet.fido.uaf.tidclient.data.AuthenticatorResult;
import com.skplanet.fido.uaf.tidclient.network.ServerConnection;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.DeviceInfo;

import java.util.HashMap;

public class AuthorizationRequest {

	
	private HashMap<String, String> params;
	private AuthenticatorResult.AuthenticatorInfo authenticatorInfo;
	private HashMap<String, String> headers;
	private AuthenticatorResult.AMRInfo amrInfo;
	
	/**
	 * Chains through the other constructors, so defaults are set first and this constructor can
	 * override them. An application type of BIO only sets display to scheme. SCHEME also sets
	 * login_hint to the authenticator URI, response_mode to scheme and acr_values to pos. Any
	 * other type keeps the defaults.
	 */
	public AuthorizationRequest(AuthenticatorResult.AuthenticatorInfo authenticatorInfo,AuthenticatorResult.AMRInfo amrInfo , String sessionId, String nonce) {
		this(authenticatorInfo,sessionId, nonce);
		this.amrInfo = amrInfo;
		
		if(this.authenticatorInfo != null){
			String applicationTypeString = this.authenticatorInfo.getApplicationType().toUpperCase();
			if(TextUtils.equals("BIO", applicationTypeString)){
				setDisplay(DisplayMode.APP);
			}else if(TextUtils.equals("SCHEME", applicationTypeString)){
				
				setLoginHint(this.authenticatorInfo.getUri());
				setResponseMode(ResponseMode.SCHEME);
				setDisplay(DisplayMode.APP);
				setAcrValuesEnum(AcrValue.POS);
			}
		}

		
	}
	
	/**
	 * Replaces the empty AuthenticatorInfo made by the base constructor, and the value given may
	 * be null, which getAppId handles.
	 */
	public AuthorizationRequest(AuthenticatorResult.AuthenticatorInfo authenticatorInfo,String sessionId, String nonce) {
		this(sessionId, nonce);
		this.authenticatorInfo = authenticatorInfo;

	}
	
	
	/**
	 * The base constructor never leaves params empty, which buildEncodedQuery relies on when it
	 * cuts the last character.
	 */
	public AuthorizationRequest(String sessionId, String nonce) {
		params = new HashMap<String, String>();
		authenticatorInfo = new AuthenticatorResult.AuthenticatorInfo();
		headers = ServerConnection.getJsonAcceptHeaders();
		amrInfo = new AuthenticatorResult.AMRInfo();
		
		params.clear();
		putParam("state", sessionId);
		putParam("nonce", nonce);
		putParam("scope", "openid");
		putParam("max_age", "3600");
		setClientId(RpClient.getRpClientId());
		setResponseType(ResponseType.CODE);
		setDeviceInfo(DeviceInfo.getDeviceInfo());
	}

	/**
	 * Each key holds exactly one value, so a later setter wins. For example, setBearerToken after
	 * the SCHEME preset changes display from scheme to session.
	 */
	private void putParam(String key, String value) {
		if(params.containsKey(key))
			params.remove(key);
		params.put(key, value);
	}


	/**
	 * The integer is stored as text; for example, 600 becomes "600" and replaces the default 3600.
	 */
	public AuthorizationRequest setMaxAge(int maxAge) {
		putParam("max_age", ""+maxAge);
		return this;
	}
	
	public AuthorizationRequest setDeviceInfo(DeviceInfo deviceInfo) {
		putParam("device_info", deviceInfo.toOIDCJson());
		return this;
	}

	public AuthorizationRequest setAcrValuesEnum(AcrValue acrValue){
		putParam("acr_values", acrValue.getValue());
		return this;
	}
	
	public AuthorizationRequest setDisplay(DisplayMode displayMode) {
		putParam("display", displayMode.getValue());
		return this;
	}

	public AuthorizationRequest setPrompt(PromptType promptType) {
		putParam("prompt", promptType.getValue());
		return this;
	}

	public AuthorizationRequest setResponseMode(ResponseMode responseMode) {
		putParam("response_mode", responseMode.getValue());
		return this;
	}

	public AuthorizationRequest setResponseType(ResponseType responseType) {
		putParam("response_type", responseType.getValue());
		return this;
	}

	/**
	 * Keys are written raw and values are passed through ObjectDumper.encode, joined as
	 * key=value&. The trailing & is then cut. HashMap order is unspecified, so parameter order can
	 * vary between calls.
	 */
	public String buildEncodedQuery(){
		StringBuilder query = new StringBuilder();
		for (String key : params.keySet()) {
			query.append(key).append("=").append(ObjectDumper.encode(params.get(key))).append("&");
		}
		return query.toString().substring(0, query.toString().length() - 1);
	}

	public void setClientId(String clientId){
		putParam("client_id", clientId);
	}
	public AuthorizationRequest requestVerificationScope(){
		putParam("scope", "openid verification");
		return this;
	}

	/**
	 * Empty or null tokens are ignored. Otherwise display is forced to session and the token goes
	 * into the Authorization header with the Bearer prefix.
	 */
	public AuthorizationRequest setBearerToken(String idToken) {
		if(!TextUtils.isEmpty(idToken)) {
			setDisplay(DisplayMode.SESSION);
			headers.put("Authorization", "Bearer "+idToken);
		}
		return this;
	}

	public AuthorizationRequest setCookie(String cookie){
		if(!TextUtils.isEmpty(cookie)) {
			setDisplay(DisplayMode.SESSION);
			headers.put("Cookie", cookie);
		}
		return this;
	}

	public String getAppId() {
		if(authenticatorInfo == null)
			return "";

		return authenticatorInfo.getAppId();
	}

	/**
	 * Works like setBearerToken, but fills Proxy-Authorization, which getAuthHeaderValue prefers
	 * over the other two headers.
	 */
	public AuthorizationRequest setProxyAuthorization(String sessionInfo){
		if(!TextUtils.isEmpty(sessionInfo)) {
			setDisplay(DisplayMode.SESSION);
			headers.put("Proxy-Authorization", "Bearer "+sessionInfo);
		}
		return this;
	}

	public String getAcrValues() {
		return params.get("acr_values");
	}

	public AuthenticatorResult.AuthenticatorInfo getAuthenticatorInfo() {
		return authenticatorInfo;
	}

	public AuthorizationRequest setAcrValues(String acrValues) {
		putParam("acr_values", acrValues);
		return this;
	}

	public AuthenticatorResult.AMRInfo getAmrInfo() {
		return amrInfo;
	}

	public AuthorizationRequest setLoginHint(String loginHint) {
		putParam("login_hint", loginHint);
		return this;
	}


	/**
	 * Unlike buildEncodedQuery, values are written unencoded. It drops the final & in the same
	 * way.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		
		if(params != null){
			for (String key : params.keySet()) {
				str.append(key).append("=").append(params.get(key)).append("&");
			}
		}
		
		str.delete(str.length()-1, str.length());
		return str.toString();
	}

	public AuthorizationRequest setRedirectUri(String url) {
		putParam("redirect_uri", url);
		return this;
	}

	/**
	 * Returns true when no AMR info exists, or when the server lists more AMRs than the local
	 * list. For example, 3 server AMRs against 2 local ones gives true, and 2 against 2 gives
	 * false.
	 */
	public boolean hasExtraServerAmrs(){
		AuthenticatorResult.AMRInfo amrInfo = getAmrInfo();
		if(amrInfo == null)
			return true;
		int serverAmrsSize = getAmrInfo().getServerAMRS().size();
		int localAmrsSize = getAmrInfo().getAmrs().size();
		return serverAmrsSize > localAmrsSize;
	}

	public HashMap<String,String> getHeaders(){
		return headers;
	}

	public boolean hasAuthHeader(){
		return headers.containsKey("Proxy-Authorization") || headers.containsKey("Authorization") || headers.containsKey("Cookie");
	}

	/**
	 * Checks Proxy-Authorization, then Authorization, then Cookie, and returns the first one
	 * found, including any Bearer prefix. It returns an empty string when none is present.
	 */
	public String getAuthHeaderValue(){
		if(headers.containsKey("Proxy-Authorization")){
			return headers.get("Proxy-Authorization");
		}
		else if(headers.containsKey("Authorization")){
			return headers.get("Authorization");
		}
		else if(headers.containsKey("Cookie")){
			return headers.get("Cookie");
		}
		else
			return "";
	}
}
