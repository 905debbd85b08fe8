/*
 * Builds and sends the encrypted ssologout.do request once the RSA key step reports "OK". Logout
 * identifies the session by either the caller's access token or an SSO token. That token is the
 * passed object or, failing that, the one stored for the login id and auto-login flag. The chosen
 * value is AES-encrypted, and the AES key text is RSA-encrypted with the public key from prefs.
 * After device and session fields are added, the request is validated and sent with
 * SSOInterface$16$1 as listener. The client is kept in SSOInterface.pendingHttp until that
 * listener clears it.
 */
package tid.sktelecom.ssolib;

import android.content.Context;
import android.text.TextUtils;

import java.security.PublicKey;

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
 * Carries the logout parameters; SSOInterface$16$1 reads them through its this$0 field.
 */
final class SSOInterface$16 implements SSOInterface.ResponseCallback {
    final SSOToken val$tokenObj;
    final SSOInterface.ResultCallback val$callback;
    final Context val$context;
    final PreferenceStore val$prefs;
    final String val$accessToken;
    final boolean val$isClose;
    final SSORequest val$requestObj;
    final String val$loginId;
    final boolean val$localAutoLogin;

    SSOInterface$16(boolean close, SSOInterface.ResultCallback resultcallback, Context context, PreferenceStore prefs, String accessToken, SSORequest ssorequest, SSOToken ssotoken, String loginId, boolean localAutoLogin) {
        val$isClose = close;
        val$callback = resultcallback;
        val$context = context;
        val$prefs = prefs;
        val$accessToken = accessToken;
        val$requestObj = ssorequest;
        val$tokenObj = ssotoken;
        val$loginId = loginId;
        val$localAutoLogin = localAutoLogin;
    }

    /**
     * Only the RSA-key failure honours val$isClose; the encryption and validation failures below
     * always report through finishRequest.
     */
    @Override
    public void onResponse(String status, String resultSKey) {
        if(!"OK".equals(status)){
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_RSA_KEY_FAIL;
            //콜백 호출
            if(val$isClose)
                SSOInterface.finishRequest(val$callback);
            else
                SSOInterface.sendResult(val$context,val$callback,SSOInterface.lastResult);
            return;
        }
        String encTokenValue = null;
        String encSessionKey = null;
        SSOToken tokenObj;

        try{
            AesCipher cipher = new AesCipher(null);
            // rsa 키 조회
            PublicKey pubKey = RsaUtil.createPublicKey(val$prefs.getString("PREF_RSA_MODULUS",""),
                    val$prefs.getString("PREF_RSA_EXPONENT",""));
            // accessToken 있을때
            if (!TextUtils.isEmpty(val$accessToken)) {
                // An access token takes priority over any stored token, and tokenObj stays null so
                // the listener skips the auto-login update and sync.
                encTokenValue = cipher.encrypt(val$accessToken);
                val$requestObj.getBodyData().setAccessToken(encTokenValue);
                tokenObj = null;
            } else {
                // Falls back to the stored token for val$loginId and val$localAutoLogin when none
                // was passed.
                tokenObj = val$tokenObj;

                // tokenObj 가 없으면 해당 아이디로 토큰정보를 조회한다.
                if (tokenObj == null)
                    tokenObj = SSOInterface.getDBHandler(SSOInterface.context).getToken(val$loginId, val$localAutoLogin);

                // With no token found, no token fields are set and the validation below decides
                // whether the request may proceed.
                if (tokenObj != null) {
                    encTokenValue = cipher.encrypt(tokenObj.getSSOToken());
                    val$requestObj.getBodyData().setSSOSessionID(tokenObj.getSessionID());
                    val$requestObj.getBodyData().setSSOToken(encTokenValue);
                }
            }
            // The AES key text is RSA-encrypted into the session key on both the access-token and
            // stored-token paths.
            encSessionKey = RsaUtil.encrypt(cipher.getKeyText(), pubKey);
        }
        catch (Exception e) {
            // Any failure in key creation, token lookup or encryption ends the request as
            // ENCRYPT_FAIL.
            SsoLogger.error(e.getMessage());

            SSOInterface.lastResult = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;

            // 콜백 호출
            SSOInterface.finishRequest(val$callback);
            return;
        }


        // 고정데이터 입력
        val$requestObj.setClientType("ANDROID");
        val$requestObj.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
        val$requestObj.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
        val$requestObj.getDeviceInfo().setAppName(SSOInterface.packageName);

        // 세션 정보 update
        val$requestObj.getBodyData().setSessionKey(encSessionKey);
        val$requestObj.getBodyData().setKID(val$prefs.getString("PREF_RSA_KID", null));
        // Sent as "Y" or "N" from the caller's flag, on both the access-token and stored-token
        // paths.
        val$requestObj.getBodyData().setLocalAutoLoginYN(val$localAutoLogin ? "Y" : "N");

        // 데이터 무결성
        if( !RequestUtils.validateRequest( val$requestObj, "2005") ) {
            // Validation is checked against the fixed value "2005" rather than a caller-supplied
            // service type.
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
            //콜백 호출
            SSOInterface.finishRequest(val$callback);
            return;
        }

        //Http request
        ApiClient client = new ApiClient(SSOInterface.context);
        client.setBody(val$requestObj.getJsonString());


        // Taken just before sending, so the listener's logs measure only the HTTP exchange and
        // answer handling.
        long startTime = System.currentTimeMillis();

        // The local tokenObj is passed, which is null on the access-token path. pendingHttp is
        // assigned only after request() has been issued.
        client.request("/sso/api/v1/ssologout.do", ApiClient.SendType.SEND_TYPE_JSON,new HttpCallback(new SSOInterface$16$1(this, startTime, tokenObj)));

        // 중복처리 체크

        SSOInterface.pendingHttp = client;


    }
}
