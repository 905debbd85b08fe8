/*
 * Handles the answer from ssologout.do sent by SSOInterface$16, deriving lastResult from the
 * status and the body's error code. On success it deletes the token stored under the login id when
 * logout used an access token. When a stored token object was sent, it records the local
 * auto-login choice and, if that choice is off, starts sync type 2. The result goes to
 * finishRequest or sendResult depending on val$isClose.
 */
package tid.sktelecom.ssolib;

import android.text.TextUtils;

import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.JsonUtil;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.http.HttpCallback;
import tid.sktelecom.ssolib.model.SSOResponse;
import tid.sktelecom.ssolib.model.SSOToken;

/**
 * 로그아웃 응답을 처리한다.
 */
class SSOInterface$16$1 implements HttpCallback.HttpResponseListener {
    /**
     * The enclosing callback whose captured login id, access token, flags, context and callback
     * are read here.
     */
    final SSOInterface$16 this$0;
    final long val$startTime;
    /**
     * Token sent with the logout; null when an access token was used or when no stored token was
     * found.
     */
    final SSOToken val$tokenObj;

    SSOInterface$16$1(SSOInterface$16 outer, long l, SSOToken ssotoken) {
        this$0 = outer;
        val$startTime = l;
        val$tokenObj = ssotoken;
    }

    /**
     * A failed request or an answer carrying an error code sets lastResult to that error and keeps
     * the stored token. pendingHttp is cleared first to release the duplicate-request guard.
     */
    @Override
    public void onResponse(String status, String resultSKey) {
        // 중복방지 해지
        SSOInterface.pendingHttp = null;

        // The body is parsed only for "OK" with non-empty text; otherwise response stays null.
        SSOResponse response = "OK".equals(status) && !TextUtils.isEmpty(resultSKey) ? JsonUtil.fromJson(resultSKey, SSOResponse.class) : null;
        // An "OK" status with an empty or unparseable body counts as success, because only a
        // non-empty error code in a parsed response yields SERVER_RESULT_ERROR.
        SSOInterface.lastResult = !"OK".equals(status) ? ("SSL_VERIFY_FAIL".equals(status) ? ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR : ResultCode.COMMON_ERROR_NETWORK_ERROR)
                : response != null && !TextUtils.isEmpty(response.getErrorCode()) ? ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR : ResultCode.COMMON_SUCCESS;

        // performance log SSOLogout API
        if (SSOInterface.lastResult == ResultCode.COMMON_SUCCESS)
            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", SSOInterface.packageName, "/sso/api/v1/ssologout.do," + (System.currentTimeMillis() - this.val$startTime));

        // accessToken 으로 접근하였을 경우 해당 토큰정보를 지워준다.
        if (SSOInterface.lastResult == ResultCode.COMMON_SUCCESS && !TextUtils.isEmpty(this$0.val$accessToken)) {
            // Deletes by login id, not by the access token that was sent.
            SSOInterface.getDBHandler(SSOInterface.context).deleteToken(this$0.val$loginId);
        }

        // Runs only on the stored-token path, so an access-token logout skips the flag update and
        // the sync.
        if (SSOInterface.lastResult == ResultCode.COMMON_SUCCESS && val$tokenObj != null) {

            SSOInterface.getDBHandler(SSOInterface.context).setLocalAutoLogin(this$0.val$loginId, this$0.val$localAutoLogin);

            if (!this$0.val$localAutoLogin) {
                //동기화
                SSOInterface.getSyncManager(SSOInterface.context).StartSync(new Object[]{2, val$tokenObj.getLoginID()});
            }
        }

        if (SSOInterface.lastResult != ResultCode.COMMON_SUCCESS) {
            // performance log SSOLogout API fail
            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", SSOInterface.packageName, "/sso/api/v1/ssologout.do [" + SSOInterface.lastResult.getCode() + "]," + (System.currentTimeMillis() - this.val$startTime));
        }

        // When val$isClose is true, finishRequest reports the result; otherwise sendResult is used
        // with the captured context.
        SsoLogger.debug("logout isClose : " + this$0.val$isClose);
        // 콜백을 호출한다
        if(this$0.val$isClose)
            SSOInterface.finishRequest(this$0.val$callback);
        else
            SSOInterface.sendResult(this$0.val$context,this$0.val$callback,SSOInterface.lastResult);
    }
}
