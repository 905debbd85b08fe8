/*
 * Builds and sends the encrypted ssologin.do request once the RSA key step reports "OK". A new
 * AesCipher encrypts the stored SSO token. The cipher's key text is then RSA-encrypted with the
 * public key rebuilt from the stored modulus and exponent. Device data, session fields and
 * service-type-dependent fields are written into val$data, and the request is validated.
 * SSOInterface$15$1 receives this instance, the key text and the send time, so it can decrypt the
 * answer and reuse the captured parameters. Any earlier failure sets lastResult and calls
 * finishRequest instead.
 */
package tid.sktelecom.ssolib;

import java.security.PublicKey;
import java.util.HashMap;

import tid.sktelecom.ssolib.b.PreferenceStore;
import tid.sktelecom.ssolib.common.AesCipher;
import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.common.RequestUtils;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.RsaUtil;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.http.ApiClient;
import tid.sktelecom.ssolib.http.HttpCallback;
import tid.sktelecom.ssolib.model.SSORequest;
import tid.sktelecom.ssolib.model.SSOToken;

/**
 * 개별 토큰 로그인
 *
 * @see SSOInterface.ResponseCallback
 */
class SSOInterface$15 implements SSOInterface.ResponseCallback {
    /**
     * Captured request parameters; besides being used here, most are read by SSOInterface$15$1 to
     * build web-login or retry parameters.
     */
    final SSOInterface this$0;
    final SSOInterface.ResultCallback val$callback;
    final PreferenceStore val$prefs;
    /**
     * Stored token to refresh; may be null, in which case no token or session id is sent.
     */
    final SSOToken val$tokenObj;
    final SSORequest val$data;
    final boolean val$localAutoLogin;
    final boolean val$isWidget;
    final boolean val$isBackground;
    final String val$serviceType;
    final String val$mergeLoginId;
    final String val$linkChannelId;
    final String val$multiAppLinkCode;
    final boolean val$linkIsAgreeProcess;
    final boolean val$showLoadingPopup;
    final String val$loginId;
    final String val$linkChannelName;
    final boolean val$linkIsRealName;
    final HashMap val$paramMap;
    final boolean val$dontNeedSessions;
    final boolean val$isRetry;

    SSOInterface$15(SSOInterface ssoInterface, SSOInterface.ResultCallback resultcallback, PreferenceStore preferencestore, SSOToken ssotoken, SSORequest ssorequest, boolean localAutoLogin, boolean isWidget, boolean isBackground, String serviceType, String mergeLoginId,
      String linkChannelId, String multiAppLinkCode, boolean linkIsAgreeProcess, boolean showLoadingPopup, String loginId, String linkChannelName, boolean linkIsRealName, HashMap hashmap, boolean dontNeedSessions, boolean isRetry) {
        this$0 = ssoInterface;
        val$callback = resultcallback;
        val$prefs = preferencestore;
        val$tokenObj = ssotoken;
        val$data = ssorequest;
        val$localAutoLogin = localAutoLogin;
        val$isWidget = isWidget;
        val$isBackground = isBackground;
        val$serviceType = serviceType;
        val$mergeLoginId = mergeLoginId;
        val$linkChannelId = linkChannelId;
        val$multiAppLinkCode = multiAppLinkCode;
        val$linkIsAgreeProcess = linkIsAgreeProcess;
        val$showLoadingPopup = showLoadingPopup;
        val$loginId = loginId;
        val$linkChannelName = linkChannelName;
        val$linkIsRealName = linkIsRealName;
        val$paramMap = hashmap;
        val$dontNeedSessions = dontNeedSessions;
        val$isRetry = isRetry;
    }

    /**
     * Any status other than "OK" ends the request as an RSA key failure before anything is
     * encrypted.
     */
    @Override
    public void onResponse(String status, String resultSKey) {
        if(!"OK".equals(status)){
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_RSA_KEY_FAIL;
            //콜백 호출
            SSOInterface.finishRequest(val$callback);
            return;
        }

        String encTokenValue = null;
        String encSessionKey = null;
        AesCipher cipher;

        try {
            // Its key text is both RSA-encrypted into the session key and handed to the response
            // listener to decrypt the returned token.
            cipher = new AesCipher(null);
            // rsa 키 조회
            PublicKey pubKey = RsaUtil.createPublicKey(val$prefs.getString("PREF_RSA_MODULUS", ""),
                    val$prefs.getString("PREF_RSA_EXPONENT", ""));
            // sso_token이 있다면 암호화
            if(val$tokenObj != null) {
                // The token is sent AES-encrypted, never in plain form.
                encTokenValue = cipher.encrypt(val$tokenObj.getSSOToken());
            } else {
                encTokenValue = null;
            }
            // The AES key travels encrypted with the RSA public key, so decrypting the token
            // requires the matching private key.
            encSessionKey = RsaUtil.encrypt(cipher.getKeyText(), pubKey);

        } catch (Exception e) {
            // Any failure while rebuilding the key or encrypting ends the request as ENCRYPT_FAIL.
            SsoLogger.error(e.getMessage());

            SSOInterface.lastResult = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;
            //콜백 호출
            SSOInterface.finishRequest(val$callback);
            return;
        }
        // Read after the try, where cipher is certain to be assigned because the catch returns.
        String keyText = cipher.getKeyText();


        // 고정데이터 입력
        val$data.setClientType("ANDROID");
        // Device details are filled on every request, overwriting whatever val$data held.
        val$data.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
        val$data.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
        val$data.getDeviceInfo().setAppName(SSOInterface.packageName);

        // 세션 정보 update
        val$data.getBodyData().setSSOSessionID(val$tokenObj != null ? val$tokenObj.getSessionID() : null);
        // Null when there is no stored token.
        val$data.getBodyData().setSSOToken(encTokenValue);
        val$data.getBodyData().setSessionKey(encSessionKey);
        // The key id from prefs; null when none was stored.
        val$data.getBodyData().setKID(val$prefs.getString("PREF_RSA_KID", null));
        val$data.getBodyData().setLocalAutoLoginYN(val$localAutoLogin ? "Y" : "N");
        // The widget and background flags are only set to "Y"; when false, val$data keeps its
        // previous values.
        if(val$isWidget) {
            val$data.getBodyData().setIsWidget("Y");
        }
        if(val$isBackground) {
            val$data.getBodyData().setIsBackground("Y");
        }
        // Only listed service types are forwarded; for example, "21" is sent as a null service
        // type.
        if(val$serviceType.equals("11")
                || val$serviceType.equals("12")
                || val$serviceType.equals("13")
                || val$serviceType.equals("31")
                || val$serviceType.equals("81")
                || val$serviceType.equals("82")) {
            val$data.getBodyData().setServiceType(val$serviceType);
        } else {
            val$data.getBodyData().setServiceType(null);
        }
        // For service type 31, the merge login id is sent as the login id.
        if ("31".equals(val$data.getBodyData().getServiceType())) {
            val$data.getBodyData().setLoginID(val$mergeLoginId);
        }
        // Link channel fields are sent only for service types 81 and 82.
        if("81".equals(val$data.getBodyData().getServiceType()) ||
                "82".equals(val$data.getBodyData().getServiceType()) ) {
            val$data.getBodyData().setLinkChannelID( val$linkChannelId );
            val$data.getBodyData().setMultiAppLinkCode( val$multiAppLinkCode );
            val$data.getBodyData().setChannelAgreeProcess( val$linkIsAgreeProcess ? "Y" : "N" );
        }

        // Validation uses the caller's raw service type, not the filtered value just written.
        if( !RequestUtils.validateRequest(val$data, val$serviceType) ) {
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
            //콜백 호출
            SSOInterface.finishRequest(val$callback);
            return;
        }

        ApiClient client = new ApiClient(SSOInterface.context);
        client.setShowLoadingPopup( val$showLoadingPopup );
        client.setBody(val$data.getJsonString());

        // Taken after validation, so the logged elapsed time covers only the HTTP exchange and
        // answer handling.
        long startTime = System.currentTimeMillis();

        // The listener receives keyText so the returned token can be decrypted with the same AES
        // key.
        client.request("/sso/api/v1/ssologin.do", ApiClient.SendType.SEND_TYPE_JSON,	new HttpCallback(new SSOInterface$15$1(this, keyText, startTime)));

    }
}
