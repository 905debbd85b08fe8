/*
 * Runs a device's single-sign-on login against a remote server on Android. It fetches the server's
 * RSA public key once and caches it in preferences. Each later request then carries an AES key
 * text, wrapped with that RSA key, which encrypts the secrets the request sends and decrypts the
 * secrets in the reply. Both public request methods set requestType first and fetch a key when
 * none is cached; RsaKeyCallback then resumes the flow that requestType names. Results reach the
 * one LoginResultListener, and any access token the server returns is decrypted and stored through
 * SSOInterface's DB handler. The package-private webview login methods throw SsoException for
 * local failures, and WebviewLoginCallback may ask the listener to retry with a changed service
 * type.
 */
package tid.sktelecom.ssolib;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tid.sktelecom.ssolib.exception.SsoException;
import tid.sktelecom.ssolib.storage.PreferenceStore;
import tid.sktelecom.ssolib.common.AesCipher;
import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.JsonUtil;
import tid.sktelecom.ssolib.common.RequestUtils;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.RsaUtil;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.http.ApiClient;
import tid.sktelecom.ssolib.http.HttpCallback;
import tid.sktelecom.ssolib.model.LoginWithWebviewParam;
import tid.sktelecom.ssolib.model.SSOExtendedResponse;
import tid.sktelecom.ssolib.model.SSORequest;
import tid.sktelecom.ssolib.model.SSOResponse;
import tid.sktelecom.ssolib.model.SSOToken;

/**
 * One instance holds one listener and one requestType field, so two flows started on the same
 * instance share that flag.
 */
public class SsoLoginManager {
	
	/**
	 * onResult carries most outcomes. onResultWithTokens is used only when a token-list reply is
	 * parsed. onResultWithLoginId is used only by loginWithSsoToken. onServiceTypeRetry is used
	 * only when WebviewLoginCallback matches a secondary or primary error code.
	 */
	public interface LoginResultListener {
		void onResultWithTokens(ResultCode resultCode, HashMap<String, Object> result, List<SSOToken> list);
		
		void onResult(ResultCode resultCode, HashMap<String, String> result);

		void onResultWithLoginId(ResultCode resultCode, HashMap<String, String> result, String loginID);

		void onServiceTypeRetry(LoginWithWebviewParam param, String retryReason);
	}
	
	/**
	 * Picks which flow RsaKeyCallback continues with once the RSA key has been stored.
	 */
	static private enum LoginRequestType {
		REQUEST_AUTO_LOGIN, SERVER_SSO_LOGIN_ID_LIST;
	}
	
	private LoginResultListener listener = null;
	private Context context = null;
	/**
	 * Holds PREF_RSA_KID, PREF_RSA_MODULUS and PREF_RSA_EXPONENT, which RsaKeyCallback writes,
	 * plus PREF_VISIBLE_TYPE, which is written after a successful login.
	 */
	private PreferenceStore preferenceStore = null;
	/**
	 * Given to every request builder; buildLoginRequest throws COMMON_ERROR_INVAILD_PARAM when it
	 * is null.
	 */
	private HashMap<String, String> oidcParams = null;
	/**
	 * Sent as the device-info app name, passed as clientId to buildLoginRequest, and written into
	 * the performance logs.
	 */
	private String appName = null;
	/**
	 * Set by the public entry points and read only when the RSA key reply arrives, not when the
	 * key request is sent.
	 */
	private LoginRequestType requestType = null;
	
	/**
	 * No argument is checked. A null listener silences every result, because each notification
	 * first checks the listener for null.
	 */
	public SsoLoginManager(Context context, HashMap<String, String> oidcParams, String appName, LoginResultListener listener) {
		this.context = context;
		this.oidcParams = oidcParams;
		this.appName = appName;
		this.listener = listener;
		preferenceStore = new PreferenceStore(context);
	}

	/**
	 * The waitResult flag is only passed along to fetchSsoToken and to the callback constructors.
	 */
	public void requestSsoLoginIdList(String unifiedDeviceId, boolean waitResult) {
		requestType = LoginRequestType.SERVER_SSO_LOGIN_ID_LIST;

		// The default of "" means that a missing key id and a stored empty key id both lead to a
		// fresh key fetch.
		String kid = preferenceStore.getString("PREF_RSA_KID", "");
		if ("".equals(kid)) {
			requestRsaKey(oidcParams, null, unifiedDeviceId, waitResult, false);
		} else {
			fetchSsoToken(oidcParams, unifiedDeviceId, waitResult);
		}
	}

	/**
	 * An AesCipher is built with no key text, and its key text is read back. That text is sent
	 * RSA-wrapped as the session key and also kept locally to decrypt the reply. Any exception
	 * while building the public key or encrypting is reported as COMMON_ERROR_ENCRYPT_FAIL, and no
	 * request is sent.
	 */
	private void fetchSsoToken(HashMap<String, String> oidcParams, String unifiedDeviceId, boolean waitResult) {
		String sessionKey = null;
		String encryptedUnifiedDeviceId = null;
		AesCipher aesCipher;

		try {
			aesCipher = new AesCipher(null);
			PublicKey publicKey = RsaUtil.createPublicKey(preferenceStore.getString("PREF_RSA_MODULUS", ""),
					preferenceStore.getString("PREF_RSA_EXPONENT", ""));
			sessionKey = RsaUtil.encrypt(aesCipher.getKeyText(), publicKey);
			encryptedUnifiedDeviceId = aesCipher.encrypt(unifiedDeviceId);
		} catch (Exception e) {
			SsoLogger.error(e.getMessage());
			notifyListener(ResultCode.COMMON_ERROR_ENCRYPT_FAIL, null);
			return;
		}
		// The plain key text is handed only to the callback, which rebuilds an AesCipher from it
		// to decrypt the returned SSO tokens.
		String key = aesCipher.getKeyText();

		SSORequest ssoRequest = buildSsoRequest(oidcParams);
		ssoRequest.getBodyData().setSessionKey(sessionKey);
		// This read uses a null default, while the presence checks in the entry points use "".
		ssoRequest.getBodyData().setKID(preferenceStore.getString("PREF_RSA_KID", null));
		ssoRequest.getBodyData().setUnifiedDeviceId(encryptedUnifiedDeviceId);

		ApiClient apiClient = new ApiClient(context);
		apiClient.setBody(ssoRequest.getJsonString());
		apiClient.request("/sso/api/v1/ssotoken.do", ApiClient.SendType.SEND_TYPE_JSON,
				new HttpCallback(new SsoLoginIdListCallback(key, waitResult)));
	}
	
	/**
	 * Works like fetchSsoToken but reports local problems by throwing. A null token gives
	 * COMMON_ERROR_NO_TOKENS, and any key or encryption failure is thrown as
	 * COMMON_ERROR_DECRYPT_FAIL. The reply goes through its own inline callback and not
	 * WebviewLoginCallback, so no service-type retry can happen here.
	 */
	void loginWithSsoToken(String unifiedDeviceId, SSOToken ssoToken) throws SsoException {
		if (ssoToken == null) {
			throw new SsoException(ResultCode.COMMON_ERROR_NO_TOKENS);
		}

		String kid = preferenceStore.getString("PREF_RSA_KID", null);

		String key;
		String encodeKey = null;
		String encodedSsoToken = null;
		String encodedUnifiedDeviceId = null;

		try {
			AesCipher aesCipher = new AesCipher(null);

			PublicKey publicKey = RsaUtil.createPublicKey(preferenceStore.getString("PREF_RSA_MODULUS", ""),
					preferenceStore.getString("PREF_RSA_EXPONENT", ""));
			key = aesCipher.getKeyText();
			// The RSA output is also passed through Uri.encode here. fetchSsoToken and
			// loginWithStoredToken send it without that encoding.
			encodeKey = Uri.encode(RsaUtil.encrypt(key, publicKey));

			encodedSsoToken = aesCipher.encrypt(ssoToken.getSSOToken());
			encodedUnifiedDeviceId = aesCipher.encrypt(unifiedDeviceId);
		} catch (Exception e) {
			throw new SsoException(ResultCode.COMMON_ERROR_DECRYPT_FAIL);
		}

		LoginWithWebviewParam loginParam = new LoginWithWebviewParam();
		loginParam.setSsoToken(encodedSsoToken);
		loginParam.setSessionId(ssoToken.getSessionID());
		loginParam.setServiceType("12");
		loginParam.setUnifiedDeviceId(encodedUnifiedDeviceId);

		// buildLoginRequest can throw COMMON_ERROR_INVAILD_PARAM. That exception reaches the
		// caller before any network call is made.
		SSORequest request = buildLoginRequest(context, oidcParams, loginParam, appName,
				   encodeKey, kid);

		ApiClient apiClient = new ApiClient(context);
		apiClient.setBody(request.getJsonString());
		apiClient.request("/sso/api/v1/unifiedToken.do", ApiClient.SendType.SEND_TYPE_JSON,
				new HttpCallback(new HttpCallback.HttpResponseListener() {

					@Override
					public void onResponse(String result, String data) {

						// "OK" with an empty body gives COMMON_ERROR_RESULT_TYPE_ERROR. Any other
						// result string gives SSL_VERIFY_ERROR for "SSL_VERIFY_FAIL" and
						// NETWORK_ERROR for everything else.
						ResultCode resultCode = null;
						HashMap<String, String> channelData = null;
						if ("OK".equals(result)) {
							if (!TextUtils.isEmpty(data)) {
								SSOResponse ssoResponse = JsonUtil.fromJson(data, SSOResponse.class);

								if (ssoResponse == null) {
									resultCode = ResultCode.COMMON_ERROR_JSON_PARSE;
								} else {
									channelData = ssoResponse.getChannelData();
									// A null or empty error code counts as success, but only when
									// channel data is also present.
									if (ssoResponse.getErrorCode() == null || "".equals(ssoResponse.getErrorCode())) {
										if (channelData == null) {
											resultCode = ResultCode.COMMON_ERROR_RESULT_NON_STANDARD;
										} else {
											resultCode = ResultCode.COMMON_SUCCESS;
											try {
												// If storing fails, the result code is downgraded,
												// but the channel data is still delivered.
												saveAccessToken(ssoResponse, key);
											} catch (SsoException e) {
												resultCode = e.getResultCode();
											} catch (Exception e) {
												resultCode = ResultCode.COMMON_ERROR_UNKNOWN;
											}
										}
									} else {
										resultCode = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
										// The server's error code and description are added to its
										// own channel-data map before that map goes to the
										// listener.
										ssoResponse.getChannelData().put("error", ssoResponse.getErrorCode());
										ssoResponse.getChannelData().put("error_description", ssoResponse.getErrorDescription());
										channelData = ssoResponse.getChannelData();
									}
								}
							} else {
								resultCode = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
							}
						} else {
							if ("SSL_VERIFY_FAIL".equals(result)) {
								resultCode = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
							} else {
								resultCode = ResultCode.COMMON_ERROR_NETWORK_ERROR;
							}
						}

						if (listener != null) {
							// The login id comes from the token argument, not from the reply, so
							// the listener gets it even when parsing fails.
							listener.onResultWithLoginId(resultCode, channelData, ssoToken.getLoginID());
						}
					}
				}));
	}
	
	/**
	 * Sends one stored secret, either an SSO token or an access token, chosen by migration state.
	 * A missing secret reports COMMON_ERROR_NO_TOKENS before any encryption or network call.
	 */
	private void loginWithStoredToken(HashMap<String, String> oidcParams, String ssoLoginId, boolean localAutoLogin) {
		SSOToken ssoToken = null;
		String accessToken = null;

		// Migrated devices log in with the stored access token, others with the SSO token
		if (RequestUtils.isMigratedToUnified(context)) {
			accessToken = SSOInterface.getDBHandler(context).getAccessToken(ssoLoginId);
			if (TextUtils.isEmpty(accessToken)) {
				notifyListener(ResultCode.COMMON_ERROR_NO_TOKENS, null);
				return;
			}
		} else {
			ssoToken = SSOInterface.getDBHandler(context)
					.getSsoToken(ssoLoginId, localAutoLogin);
			if (ssoToken == null) {
				notifyListener(ResultCode.COMMON_ERROR_NO_TOKENS, null);
				return;
			}
		}

		String encodeKey = null;
		String encodedSsoToken = null;
		AesCipher aesCipher;
		try {
			aesCipher = new AesCipher(null);

			PublicKey publicKey = RsaUtil.createPublicKey(preferenceStore.getString("PREF_RSA_MODULUS", ""),
					preferenceStore.getString("PREF_RSA_EXPONENT", ""));

			// Exactly one of ssoToken and accessToken is non-null here, because each branch above
			// returns when its own value is missing and leaves the other null.
			if (ssoToken != null) {
				encodedSsoToken = aesCipher.encrypt(ssoToken.getSSOToken());
			}
			if (!TextUtils.isEmpty(accessToken)) {
				// The variable is overwritten with its ciphertext, so the plain access token is
				// not used after this point.
				accessToken = aesCipher.encrypt(accessToken);
			}
			encodeKey = RsaUtil.encrypt(aesCipher.getKeyText(), publicKey);
		} catch (Exception e) {
			SsoLogger.error(e.getMessage());
			notifyListener(ResultCode.COMMON_ERROR_ENCRYPT_FAIL, null);
			return;
		}
		String key = aesCipher.getKeyText();

		SSORequest ssoRequest = buildSsoRequest(oidcParams);

		// The same type string, "42", is what validateRequest checks below.
		ssoRequest.getBodyData().setServiceType("42");
		if (!TextUtils.isEmpty(encodedSsoToken)) {
			ssoRequest.getBodyData().setSSOToken(encodedSsoToken);
			// ssoToken cannot be null here, because encodedSsoToken is set only when ssoToken was
			// present.
			ssoRequest.getBodyData().setSSOSessionID(ssoToken.getSessionID());
		}
		if (!TextUtils.isEmpty(accessToken)) {
			ssoRequest.getBodyData().setAccessToken(accessToken);
		}
		ssoRequest.getBodyData().setSessionKey(encodeKey);
		ssoRequest.getBodyData().setKID(preferenceStore.getString("PREF_RSA_KID", null));
		// Example: localAutoLogin true sends "Y", and false sends "N".
		ssoRequest.getBodyData().setLocalAutoLoginYN(localAutoLogin ? "Y" : "N");

		// The check runs after encryption. A failing request ends with COMMON_ERROR_INVAILD_PARAM
		// and nothing is sent.
		if (!RequestUtils.validateRequest(ssoRequest, "42")) {
			notifyListener(ResultCode.COMMON_ERROR_INVAILD_PARAM, null);
			return;
		}

		ApiClient apiClient = new ApiClient(context);
		apiClient.setBody(ssoRequest.getJsonString());
		// The login id and localAutoLogin go to the callback so it can clear that account's stored
		// data when a primary error code comes back.
		apiClient.request("/sso/api/v1/ssologin.do", ApiClient.SendType.SEND_TYPE_JSON,
				new HttpCallback(new SsoLoginCallback(key, ssoLoginId, localAutoLogin)));
	}

	/**
	 * Needs a stored access token for param's login id and throws COMMON_ERROR_NO_TOKENS if there
	 * is none. The param object is changed in place to hold the encrypted token.
	 * WebviewLoginCallback keeps this same object, so a retry hands it back with that ciphertext
	 * and any rewritten service type.
	 */
	void loginWithAccessToken(LoginWithWebviewParam param) throws SsoException {

		String accessToken = SSOInterface.getDBHandler(context).getAccessToken(param.getLoginID());
		if (TextUtils.isEmpty(accessToken)) {
			throw new SsoException(ResultCode.COMMON_ERROR_NO_TOKENS);
		}
		String kid = preferenceStore.getString("PREF_RSA_KID", null);

		String key = null;
		String encodeKey = null;
		String encodedAccessToken = null;
		try {
			AesCipher aesCipher = new AesCipher(null);
			PublicKey publicKey = RsaUtil.createPublicKey(preferenceStore.getString("PREF_RSA_MODULUS", ""),
					preferenceStore.getString("PREF_RSA_EXPONENT", ""));

			key = aesCipher.getKeyText();
			encodeKey = RsaUtil.encrypt(key, publicKey);
			encodeKey = Uri.encode(encodeKey);
			encodedAccessToken = aesCipher.encrypt(accessToken);
		} catch (Exception e) {
			throw new SsoException(ResultCode.COMMON_ERROR_DECRYPT_FAIL);
		}
		param.setAccessToken(encodedAccessToken);
		SSORequest request = buildLoginRequest(context, oidcParams, param, appName,
				   encodeKey, kid);

		ApiClient apiClient = new ApiClient(context);
		apiClient.setBody(request.getJsonString());
		apiClient.request("/sso/api/v1/ssologin.do", ApiClient.SendType.SEND_TYPE_JSON,
				new HttpCallback(new WebviewLoginCallback(param, key)));

	}

	/**
	 * Needs no stored token. Only the auth code is encrypted; the code verifier is set as given.
	 * Unlike loginWithAccessToken, the request goes to unifiedToken.do, and both share
	 * WebviewLoginCallback for the reply.
	 */
	void loginWithAuthCode(String code, LoginWithWebviewParam param, String codeVerifier) throws SsoException {
		String kid = preferenceStore.getString("PREF_RSA_KID", null);

		String key = null;
		String encodeKey = null;
		String encodedAuthCode = null;
		try {
			AesCipher aesCipher = new AesCipher(null);
			PublicKey publicKey = RsaUtil.createPublicKey(preferenceStore.getString("PREF_RSA_MODULUS", ""),
					preferenceStore.getString("PREF_RSA_EXPONENT", ""));

			key = aesCipher.getKeyText();
			encodeKey = RsaUtil.encrypt(aesCipher.getKeyText(), publicKey);
			encodeKey = Uri.encode(encodeKey);
			encodedAuthCode = aesCipher.encrypt(code);
		} catch (Exception e) {
			throw new SsoException(ResultCode.COMMON_ERROR_DECRYPT_FAIL);
		}
		param.setCode(encodedAuthCode);
		param.setCodeVerifier(codeVerifier);
		SSORequest request = buildLoginRequest(context, oidcParams, param, appName,
				   encodeKey, kid);

		ApiClient apiClient = new ApiClient(context);
		apiClient.setBody(request.getJsonString());
		apiClient.request("/sso/api/v1/unifiedToken.do", ApiClient.SendType.SEND_TYPE_JSON,
				new HttpCallback(new WebviewLoginCallback(param, key)));
	}
	
	public void startAutoLogin(String ssoLoginId, boolean localAutoLogin) {
		requestType = LoginRequestType.REQUEST_AUTO_LOGIN;

		// As in requestSsoLoginIdList, a missing or empty key id sends the flow through the key
		// fetch first.
		String kid = preferenceStore.getString("PREF_RSA_KID", "");
		
		if ("".equals(kid)) {
			autoLoginWithOidc(oidcParams, ssoLoginId, localAutoLogin);
		} else {
			loginWithStoredToken(oidcParams, ssoLoginId, localAutoLogin);
		}
	}

	/**
	 * Passes a null device id and waitResult false. The auto-login continuation in RsaKeyCallback
	 * uses only ssoLoginId and localAutoLogin.
	 */
	private void autoLoginWithOidc(HashMap<String, String> oidcParams, String ssoLoginId, boolean localAutoLogin) {
		requestRsaKey(oidcParams, ssoLoginId, null, false, localAutoLogin);
	}

	// Fetches the server RSA key first, then continues with the pending request type
	private void requestRsaKey(HashMap<String, String> oidcParams, String ssoLoginId,
							   String unifiedDeviceId, boolean waitResult, boolean localAutoLogin) {
		// The request is validated as type "2003" before sending. If validation fails, onResult
		// receives COMMON_ERROR_INVAILD_PARAM directly and no key is fetched.
		SSORequest ssoRequest = buildSsoRequest(oidcParams);

		if (RequestUtils.validateRequest(ssoRequest, "2003")) {
			ApiClient apiClient = new ApiClient(context);
			// Only this request turns retry off; the other requests in this class leave that
			// setting untouched.
			apiClient.setRetryEnabled(false);
			apiClient.setBody(ssoRequest.getJsonString());
			apiClient.request("/auth/api/v1/keys.do", ApiClient.SendType.SEND_TYPE_JSON,
					new HttpCallback(new RsaKeyCallback(oidcParams, ssoLoginId, unifiedDeviceId, waitResult, localAutoLogin)));
		} else if (listener != null) {
			listener.onResult(ResultCode.COMMON_ERROR_INVAILD_PARAM,null);
		}
	}
	
	/**
	 * Builds a new base request on each call for the key fetch, the token-list request and the
	 * stored-token login, filling in the OIDC parameters and device info.
	 */
	private SSORequest buildSsoRequest(HashMap<String, String> oidcParams) {
		SSORequest ssoRequest = new SSORequest();
		ssoRequest.setOidc(oidcParams);
		ssoRequest.setClientType("ANDROID");
		
		ssoRequest.getDeviceInfo().setImei(CommonUtil.getImei(context));
		ssoRequest.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(context, true));
		ssoRequest.getDeviceInfo().setAppName(appName);
		ssoRequest.getBodyData().setUseType("API");
		
		return ssoRequest;
	}

	// Builds the request body for the webview login APIs
	private SSORequest buildLoginRequest(Context context, HashMap<String, String> oidcParams,
										 LoginWithWebviewParam payLoad, String clientId, String sessionKey, String kid) throws SsoException {
		// Every caller passes appName as clientId. Null OIDC parameters or a null payload throw
		// before any device lookup is made.
		if (oidcParams == null || payLoad == null) {
			throw new SsoException(ResultCode.COMMON_ERROR_INVAILD_PARAM);
		}

		String imei = CommonUtil.getImei(context);
		String deviceId = CommonUtil.getDeviceId(context, true);
		String dname = CommonUtil.getDeviceName(context);

		SSORequest.SSORequestBuilder builder = new SSORequest.SSORequestBuilder(oidcParams,
				imei, deviceId, clientId, payLoad);

		// Only the device name, kid and session key are passed to this chain. The other values
		// reach the builder through its constructor.
		return builder.serviceType()
				.deviceName(dname)
				.kid(kid)
				.sessionKey(sessionKey)
				.setCode()
				.setAccessToken()
				.addCodeVerifier()
				.setSessionId()
				.setSsoToken()
				.channelId()
				.unifiedDeviceId()
				.build();
	}

	/**
	 * Keeps the arguments of whichever flow continues after the key arrives. startTime is taken
	 * when this callback is built, just before the request is sent, so the logged elapsed time
	 * covers the whole round trip.
	 */
	private class RsaKeyCallback implements HttpCallback.HttpResponseListener {

		private HashMap<String, String> oidcParams;
		private String ssoLoginId;
		private boolean waitResult;
		private String unifiedDeviceId;
		private long startTime = System.currentTimeMillis();
		private boolean localAutoLogin;

		public RsaKeyCallback(HashMap<String, String> oidcParams, String ssoLoginId, String unifiedDeviceId,
							  boolean waitResult, boolean localAutoLogin) {
			this.oidcParams = oidcParams;
			this.ssoLoginId = ssoLoginId;
			this.unifiedDeviceId = unifiedDeviceId;
			this.waitResult = waitResult;
			this.localAutoLogin = localAutoLogin;
		}

		@Override
		public void onResponse(String result, String data) {

			boolean success = false;
			if ("OK".equals(result)) {
				try {
					SSOResponse ssoResponse = JsonUtil.fromJson(data, SSOResponse.class);

					// Success needs a parsed reply with a null or empty error code. A parse
					// exception is only logged and treated as a failure.
					if (ssoResponse != null && (ssoResponse.getErrorCode() == null 
							|| "".equals(ssoResponse.getErrorCode()))) {
						// All three values are written together. Later requests test the kid for
						// presence and build the public key from the modulus and exponent.
						preferenceStore.putString("PREF_RSA_KID", ssoResponse.getKid());
						preferenceStore.putString("PREF_RSA_MODULUS", ssoResponse.getN());
						preferenceStore.putString("PREF_RSA_EXPONENT", ssoResponse.getE());
						success = true;
					}
				} catch (Exception e) {
					SsoLogger.error(e.getMessage());
				}
			}

			if (success == true) {
				SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", appName, "/auth/api/v1/keys.do, elapsed time:" + (System.currentTimeMillis() - startTime) + "ms");
				SsoLogger.debugWithTag(SsoLogger.getTag(), "getRSAKey success");

				// requestType is read now, so a later call on this instance that changed it
				// decides which flow continues.
				if (requestType == LoginRequestType.SERVER_SSO_LOGIN_ID_LIST) {
					fetchSsoToken(oidcParams, unifiedDeviceId, waitResult);
				} else {
					loginWithStoredToken(oidcParams, ssoLoginId, localAutoLogin);
				}
			} else {
				SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", appName, "/auth/api/v1/keys.do, elapsed time:" + (System.currentTimeMillis() - startTime) + "ms");
				SsoLogger.debugWithTag(SsoLogger.getTag(), "getRSAKey fail");

				// Network, SSL, parse and server errors all end in COMMON_ERROR_RSA_KEY_FAIL here
				// without any distinction.
				notifyListener(ResultCode.COMMON_ERROR_RSA_KEY_FAIL, null);
			}
		}
	}

	private class SsoLoginIdListCallback implements HttpCallback.HttpResponseListener {

		/**
		 * This is the plain AES key text from fetchSsoToken, used to decrypt each returned token.
		 */
		private String mSessionKey;

		public SsoLoginIdListCallback(String sessionKey, boolean waitResult) {
			mSessionKey = sessionKey;
		}

		@Override
		public void onResponse(String result, String data) {

			ResultCode resultCode = null;
			HashMap<String, Object> channelDataObj = new HashMap<String, Object>();
			List<SSOToken> ssoTokenList = null;

			if ("OK".equals(result)) {
				try {
					// Each SsoException thrown in this block is caught below and sent through
					// notifyListener with null data. Only parsed success or server-error replies
					// reach onResultWithTokens.
					if (TextUtils.isEmpty(data)) {
						SsoLogger.errorWithTag(SsoLogger.getTag(), "response string is null");
						throw new SsoException(ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR);
					}

					SSOExtendedResponse ssoResponse = null;
					try {
						ssoResponse = JsonUtil.fromJson(data,
								SSOExtendedResponse.class);
					} catch (Exception e) {
						SsoLogger.errorWithTag(SsoLogger.getTag(), e.getMessage());
						throw new SsoException(ResultCode.COMMON_ERROR_JSON_PARSE);
					}

					if (ssoResponse == null) {
						SsoLogger.errorWithTag(SsoLogger.getTag(), "SSOResponse is null");
						throw new SsoException(ResultCode.COMMON_ERROR_JSON_PARSE);
					}

					if (ssoResponse.getErrorCode() == null || "".equals(ssoResponse.getErrorCode())) {
						// Turning the list back into JSON and parsing it as an SSOTokenSet array
						// gives elements of that type. The cast in the loop depends on this.
						List<?> tmp = JsonUtil.fromJsonList(JsonUtil.toJson(ssoResponse.getSsoTokenSetList()),
								SSOExtendedResponse.SSOTokenSet[].class);
						resultCode = ResultCode.COMMON_SUCCESS;

						// A missing list becomes an empty one, so on success the listener never
						// gets a null list. Example: a reply without a token list gives
						// COMMON_SUCCESS and an empty list.
						if (tmp != null) {
							ssoTokenList = new ArrayList<SSOToken>();
							// One token that fails to decrypt discards the whole list and reports
							// COMMON_ERROR_DECRYPT_FAIL. No partial list is delivered.
							try {
								AesCipher cipher = new AesCipher(mSessionKey);
								String decryptedToken;
								for (int i = 0; i < tmp.size(); i++) {
									SSOExtendedResponse.SSOTokenSet tokenSet = (SSOExtendedResponse.SSOTokenSet) tmp.get(i);

									decryptedToken = cipher.decrypt(tokenSet.getSSOToken());
									SSOToken ssoToken = new SSOToken();
									ssoToken.setSSOToken(decryptedToken);
									ssoToken.setLoginID(tokenSet.getSSOLoginID());
									ssoToken.setSessionID(tokenSet.getSSOSessionID());
									ssoToken.setRealYN(tokenSet.getSSORealYN());
									ssoToken.setCreateDate(tokenSet.getCreateDate());

									ssoTokenList.add(ssoToken);

								}
							} catch (Exception e) {
								throw new SsoException(ResultCode.COMMON_ERROR_DECRYPT_FAIL);
							}
							SsoLogger.debugWithTag(SsoLogger.getTag(), "handleResponseData success");
						} else {
							ssoTokenList = new ArrayList<>();
						}
						channelDataObj.put("sso_login_id_list", ssoTokenList);
					} else {
						// On a server error the token list stays null, and the map holds only
						// error and error_description.
						resultCode = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
						channelDataObj.put("error", ssoResponse.getErrorCode());
						channelDataObj.put("error_description", ssoResponse.getErrorDescription());
					}

					if (listener != null) {
						listener.onResultWithTokens(resultCode, channelDataObj, ssoTokenList);
					}
					return;
				} catch (SsoException e) {
					resultCode = e.getResultCode();
				}


			} else {
				if ("SSL_VERIFY_FAIL".equals(result)) {
					resultCode = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
				} else {
					resultCode = ResultCode.COMMON_ERROR_NETWORK_ERROR;
				}
			}
			notifyListener(resultCode, null);
		}
	}

	private class SsoLoginCallback implements HttpCallback.HttpResponseListener {

		private String sessionKey;
		private String loginId;
		private long startTime;
		private boolean localAutoLogin;

		public SsoLoginCallback(String sessionKey, String loginId, boolean localAutoLogin) {
			this.sessionKey = sessionKey;
			this.loginId = loginId;
			this.startTime = System.currentTimeMillis();
			this.localAutoLogin = localAutoLogin;
		}

		/**
		 * An empty body gives COMMON_ERROR_RESULT_TYPE_ERROR. A parse exception or a null result
		 * gives COMMON_ERROR_JSON_PARSE.
		 */
		private SSOResponse parseResponse(String response) throws SsoException {
			SSOResponse ssoResponse = null;

			if (TextUtils.isEmpty(response)) {
				SsoLogger.errorWithTag(SsoLogger.getTag(), "response string is null");
				throw new SsoException(ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR);
			}

			// parse('sso/api/v1/ssologin.do')
			try {
				ssoResponse = JsonUtil.fromJson(response, SSOResponse.class);
			} catch (Exception e) {
				SsoLogger.errorWithTag(SsoLogger.getTag(), e.getMessage());
				throw new SsoException(ResultCode.COMMON_ERROR_JSON_PARSE);
			}

			if (ssoResponse == null) {
				SsoLogger.errorWithTag(SsoLogger.getTag(), "SSOResponse is null");
				throw new SsoException(ResultCode.COMMON_ERROR_JSON_PARSE);
			}

			return ssoResponse;
		}

		private void handleResponse(SSOResponse ssoResponse) {

			ResultCode resultCode = null;
			HashMap<String, String> channelData = null;

			if (ssoResponse.getErrorCode() == null || "".equals(ssoResponse.getErrorCode())) {
				SsoLogger.debugWithTag(SsoLogger.getTag(), "handleResponseData success");
				resultCode = ResultCode.COMMON_SUCCESS;

				try {
					// A failed token save changes the result code, but the visible type below is
					// still stored.
					saveAccessToken(ssoResponse, sessionKey);
				} catch (SsoException e) {
					resultCode = e.getResultCode();
				} catch (Exception e) {
					resultCode = ResultCode.COMMON_ERROR_UNKNOWN;
				}

				if (ssoResponse.getVisibleType() != null) {
					preferenceStore.putString("PREF_VISIBLE_TYPE",
							ssoResponse.getVisibleType());
				}
			} else {
				// Only the first matching primary code acts. It clears the account's stored login
				// data and, unless this was a local auto login, starts a sync with that login id.
				for (String primaryErrorCode : DefaultConstants.primaryCodes) {
					if (primaryErrorCode.equals(ssoResponse.getErrorCode())) {
						SSOInterface.getDBHandler(context).clearLoginData(loginId, localAutoLogin);
						if (!localAutoLogin) {
							SSOInterface.getSyncManager(context).StartSync(new Object[]{2, loginId});
						}
						break;
					}
				}

				SsoLogger.debugWithTag(SsoLogger.getTag(), "handleResponseData fail:" + ssoResponse.getErrorCode()
						+ ", " + ssoResponse.getErrorDescription());

				resultCode = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
				ssoResponse.getChannelData().put("error", ssoResponse.getErrorCode());
				ssoResponse.getChannelData().put("error_description", ssoResponse.getErrorDescription());
			}

			// Both branches end by delivering the server's own channel-data map, which on error
			// now holds the error fields.
			channelData = ssoResponse.getChannelData();

			SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", resultCode.getCode(), appName,
					"/sso/api/v1/ssologin.do, elapsed time:" + (System.currentTimeMillis() - startTime) + "ms");
			notifyListener(resultCode, channelData);
		}

		@Override
		public void onResponse(String result, String data) {
			// Only parseResponse throws here. handleResponse reports its own outcomes through
			// notifyListener.
			try {
				if ("OK".equals(result)) {
					SSOResponse ssoResponse = parseResponse(data);
					handleResponse(ssoResponse);
				} else {
					ResultCode resultCode;

					if ("SSL_VERIFY_FAIL".equals(result)) {
						resultCode = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
					} else {
						resultCode = ResultCode.COMMON_ERROR_NETWORK_ERROR;
					}
					notifyListener(resultCode, null);
				}
			} catch (SsoException e) {
				notifyListener(e.getResultCode(), null);
			}
		}
	}

	/**
	 * Most failure paths in this class report through here, so a null listener drops them without
	 * error.
	 */
	private void notifyListener(ResultCode resultCode, HashMap<String, String> channelData) {
		if (listener != null) {
			listener.onResult(resultCode, channelData);
		}
	}

	/**
	 * Shared by loginWithAccessToken and loginWithAuthCode. It keeps their param object so it can
	 * change its service type and hand it back for a retry.
	 */
	private class WebviewLoginCallback implements HttpCallback.HttpResponseListener {

		private LoginWithWebviewParam loginParam;
		private String sessionKey;

		public WebviewLoginCallback(LoginWithWebviewParam loginParam, String sessionKey) {
			this.loginParam = loginParam;
			this.sessionKey = sessionKey;
		}

		@Override
		public void onResponse(String result, String data) {

			ResultCode resultCode = null;
			HashMap<String, String> channelData = null;

			if ("OK".equals(result)) {
				if (!TextUtils.isEmpty(data)) {
					SSOResponse ssoResponse = JsonUtil.fromJson(data, SSOResponse.class);

					if (ssoResponse == null) {
						resultCode = ResultCode.COMMON_ERROR_JSON_PARSE;
					} else {
						// Captured before the error check, so the success path can test it and
						// strip the access token from it.
						channelData = ssoResponse.getChannelData();

						if (ssoResponse.getErrorCode() == null || "".equals(ssoResponse.getErrorCode())) {
							if (channelData == null) {
								resultCode = ResultCode.COMMON_ERROR_RESULT_NON_STANDARD;
							} else {
								String unifiedDeviceId = ssoResponse.getUnifiedDeviceId();
								resultCode = ResultCode.COMMON_SUCCESS;

								try {
									// The unified device id is decrypted with the same key text as
									// the access token. An exception in either step sets the
									// result code but still lets the access_token removal run.
									saveAccessToken(ssoResponse, sessionKey);
									// save unified device id if necessary
									if (!TextUtils.isEmpty(unifiedDeviceId)) {
										AesCipher chiper = new AesCipher(sessionKey);
										String decryptedUnifiedDeviceId = chiper.decrypt(unifiedDeviceId);
										SSOInterface.getDBHandler(context).saveUnifiedDeviceId(decryptedUnifiedDeviceId);
									}
								} catch (SsoException e) {
									resultCode = e.getResultCode();
								} catch (Exception e) {
									resultCode = ResultCode.COMMON_ERROR_UNKNOWN;
								}

								// The access token is taken out of the map the listener will
								// receive. The stored copy was saved above.
								channelData.remove("access_token");

								if (ssoResponse.getVisibleType() != null) {
									// A new store is built on the same context instead of using
									// the field. It writes the same preference key.
									PreferenceStore ps = new PreferenceStore(context);
									ps.putString("PREF_VISIBLE_TYPE", ssoResponse.getVisibleType());
								}
							}
						} else {
							String errorCode = ssoResponse.getErrorCode();
							String loginId = loginParam.getLoginID();
							// check if a secondary error code
							for (String secondaryErrorCode : DefaultConstants.secondaryCodes) {
								if (secondaryErrorCode.equals(errorCode)) {
									if ("12".equals(loginParam.getServiceType())) {
										loginParam.setServiceType("92");
									}

									if (listener != null) {
										listener.onServiceTypeRetry(loginParam, secondaryErrorCode);
									}

									return;
								}
							}

							// check if a primary error code
							for (String primaryErrorCode : DefaultConstants.primaryCodes) {
								// A primary match always deletes the SSO token for the login id. A
								// retry is offered only when the service type is not 81, 82 or 87.
								if (primaryErrorCode.equals(errorCode)) {
									SSOInterface.getDBHandler(context).deleteSsoToken(loginId);

									if (!"81".equals(loginParam.getServiceType()) &&
											!"82".equals(loginParam.getServiceType()) &&
											!"87".equals(loginParam.getServiceType())) {
										if ("87".equals(loginParam.getServiceType())) {
											loginParam.setServiceType("85");
										}
										// Example: type "12" with a primary code deletes the
										// token, becomes "90" and triggers onServiceTypeRetry.
										// Type "81" deletes the token and falls through to
										// SERVER_RESULT_ERROR.
										if ("12".equals(loginParam.getServiceType())) {
											loginParam.setServiceType("90");
										}

										if (listener != null) {
											listener.onServiceTypeRetry(loginParam, primaryErrorCode);
										}

										return;
									}

									break;
								}
							}

							// Reached when no listed code matched, or when a primary code matched
							// under service type 81, 82 or 87.
							resultCode = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
							ssoResponse.getChannelData().put("error", ssoResponse.getErrorCode());
							ssoResponse.getChannelData().put("error_description", ssoResponse.getErrorDescription());

							channelData = ssoResponse.getChannelData();
						}
					}
				} else {
					resultCode = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
				}
			} else {
				if ("SSL_VERIFY_FAIL".equals(result)) {
					resultCode = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
				} else {
					resultCode = ResultCode.COMMON_ERROR_NETWORK_ERROR;
				}
			}

			// One onResult carries every outcome except the two retry returns above.
			if (listener != null) {
				listener.onResult(resultCode, channelData);
			}
		}
	}

	/**
	 * Decrypts the access token with the request's AES key text and stores it under the login id
	 * found in the channel data. If either the token or the login id is missing, it does nothing
	 * and reports no error. Any decryption or storage exception is rethrown as
	 * COMMON_ERROR_DECRYPT_FAIL.
	 */
	private void saveAccessToken(SSOResponse result, String sessionKey) throws SsoException {
		String encryptedAccessToken = null;
		SSOResponse.AccessTokenSet accessTokenSet = result.getAccessTokenSet();
		if (accessTokenSet != null) {
			encryptedAccessToken = accessTokenSet.getAccessToken();
		}
		HashMap<String, String> channelData = result.getChannelData();
		String loginId = null;
		if (channelData != null) {
			loginId = channelData.get("sso_login_id");
		}

		if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(encryptedAccessToken)) {
			try {
				AesCipher aesCipher = new AesCipher(sessionKey);
				String accessToken = aesCipher.decrypt(encryptedAccessToken);
				SSOInterface.getDBHandler(context)
						.putAccessToken(loginId, accessToken);
				// The token is read back only to log whether it is empty or stored; its value is
				// never logged.
				String tempToken = SSOInterface.getDBHandler(context).getAccessToken(loginId);
				SsoLogger.debugWithTag(SsoLogger.getTag(), "getAccessToken:" + (TextUtils.isEmpty(tempToken) ? "empty" : "stored"));
			} catch (Exception e) {
				throw new SsoException(ResultCode.COMMON_ERROR_DECRYPT_FAIL);
			}
		}
	}
}
