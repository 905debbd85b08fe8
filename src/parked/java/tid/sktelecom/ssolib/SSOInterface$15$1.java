/*
 * Handles the answer from the ssologin.do request that SSOInterface$15 sends, and turns it into
 * SSOInterface.lastResult and SSOInterface.resultData. Request values such as the login id,
 * service type, link settings, prefs and callback are read through this$1. The decryption key text
 * arrives in val$keyText. A known error code hands the login over to requestWebLogin. A token
 * answer has its token decrypted with the key, then stored and synced. A failure that is neither
 * "OK" nor "SSL_VERIFY_FAIL" is retried once through loginWithUserId. Those hand-offs return
 * early. Every other path ends with the fail log and SSOInterface.finishRequest.
 */
package tid.sktelecom.ssolib;

import android.text.TextUtils;

import java.text.ParseException;

import tid.sktelecom.ssolib.common.AesCipher;
import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.JsonUtil;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.http.HttpCallback;
import tid.sktelecom.ssolib.model.LoginWithUserIdParam;
import tid.sktelecom.ssolib.model.LoginWithWebviewParam;
import tid.sktelecom.ssolib.model.SSOResponse;

/**
 * SSO 로그인 응답을 처리한다.
 */
class SSOInterface$15$1 implements HttpCallback.HttpResponseListener {
    /**
     * The enclosing callback; its captured val$ fields and this$0 are reused here to build
     * web-login and retry parameters.
     */
    final SSOInterface$15 this$1;
    /**
     * Key text of the AesCipher that encrypted the outgoing token and session key; the same key
     * decrypts the SSO token in the answer.
     */
    final String val$keyText;
    /**
     * Taken just before the request was sent; the performance logs subtract it from the current
     * time to give elapsed milliseconds.
     */
    final long val$startTime;

    SSOInterface$15$1(SSOInterface$15 outer, String keyText, long l) {
        this.this$1 = outer;
        this.val$keyText = keyText;
        this.val$startTime = l;
    }

    /**
     * Branches on status: "OK" parses the body, "SSL_VERIFY_FAIL" maps to an SSL error, and any
     * other value counts as an inner error eligible for one retry.
     */
    @Override
    public void onResponse(String status, String resultContent) {
        // 성공
        if("OK".equals(status)){
            // 응답 결과체크
            if(!TextUtils.isEmpty(resultContent) ) {
                // json 변환
                SSOResponse responseObj = JsonUtil.fromJson(resultContent,SSOResponse.class);
                // A null result from JsonUtil.fromJson marks the body as unparseable; the check
                // below then sends control to the type-error branch.
                if(responseObj == null){
                    SSOInterface.lastResult = ResultCode.COMMON_ERROR_JSON_PARSE;
                }

                // 응답 결과체크
                if (SSOInterface.lastResult == ResultCode.COMMON_SUCCESS && responseObj != null) {

                    // SSO 실패사항 체크
                    if (responseObj.getErrorCode() != null && !"".equals(responseObj.getErrorCode())) {
                        // A code in primaryCodes first records the caller's local auto-login
                        // choice for val$loginId; when that choice is off, sync type 2 is started
                        // with the login id.
                        for (String errorCode : DefaultConstants.primaryCodes) {
                            if (errorCode.equals(responseObj.getErrorCode())) {
                                SSOInterface.getDBHandler(SSOInterface.context).setLocalAutoLogin(this$1.val$loginId, this$1.val$localAutoLogin);
                                if (!this$1.val$localAutoLogin) {
                                    SSOInterface.getSyncManager(SSOInterface.context).StartSync(new Object[]{2, this$1.val$loginId});
                                }
                                // Service types 81 and 82 are excluded from the web-login
                                // hand-off; every other type, including null, proceeds to it.
                                if (!"81".equals(this$1.val$data.getBodyData().getServiceType()) && !"82".equals(this$1.val$data.getBodyData().getServiceType())) {
                                    LoginWithWebviewParam webviewParam = new LoginWithWebviewParam();
                                    webviewParam.setServiceType(this$1.val$data.getBodyData().getServiceType());
                                    // Here the web login may change the service type; the
                                    // secondaryCodes path below sets this to false.
                                    webviewParam.setServiceTypeChangeAble(true);
                                    webviewParam.setLoginID(this$1.val$loginId);
                                    webviewParam.setMergeLoginID(this$1.val$mergeLoginId);
                                    webviewParam.setLocalAutoLogin(this$1.val$localAutoLogin);
                                    webviewParam.setLinkChannelName(this$1.val$linkChannelName);
                                    webviewParam.setLinkChannelID(this$1.val$linkChannelId);
                                    webviewParam.setLinkIsRealName(this$1.val$linkIsRealName);
                                    webviewParam.setMultiAppLinkCode(this$1.val$multiAppLinkCode);
                                    webviewParam.setLinkIsAgreeProcess(this$1.val$linkIsAgreeProcess);

                                    // requestWebLogin receives val$callback and its return value
                                    // becomes lastResult; the return skips the fail log and
                                    // finishRequest at the end of this method.
                                    SSOInterface.lastResult = this$1.this$0.requestWebLogin(this$1.val$paramMap, webviewParam, this$1.val$callback);

                                    return;
                                }
                                // Reached only for service types 81 and 82; control falls to the
                                // secondaryCodes loop and, unless the same code is listed there,
                                // ends as a server result error.
                                break;
                            }
                        }

                        // A code in secondaryCodes goes to web login with the service type locked;
                        // unlike the primary path, no auto-login flag is stored and no sync is
                        // started.
                        for (String errorCode : DefaultConstants.secondaryCodes) {
                            if (errorCode.equals(responseObj.getErrorCode())) {
                                LoginWithWebviewParam webviewParam = new LoginWithWebviewParam();
                                webviewParam.setServiceType(this$1.val$data.getBodyData().getServiceType());
                                webviewParam.setServiceTypeChangeAble(false);
                                webviewParam.setLoginID(this$1.val$loginId);
                                webviewParam.setMergeLoginID(this$1.val$mergeLoginId);
                                webviewParam.setLocalAutoLogin(this$1.val$localAutoLogin);
                                webviewParam.setLinkChannelName(this$1.val$linkChannelName);
                                webviewParam.setLinkChannelID(this$1.val$linkChannelId);
                                webviewParam.setLinkIsRealName(this$1.val$linkIsRealName);
                                webviewParam.setMultiAppLinkCode(this$1.val$multiAppLinkCode);
                                webviewParam.setLinkIsAgreeProcess(this$1.val$linkIsAgreeProcess);

                                // The flag is only switched on; when val$dontNeedSessions is false
                                // the parameter keeps its default.
                                if (this$1.val$dontNeedSessions) {
                                    webviewParam.setDontNeeedSessions(true);
                                }

                                SSOInterface.lastResult = this$1.this$0.requestWebLogin(this$1.val$paramMap, webviewParam, this$1.val$callback);

                                return;
                            }
                        }

                        // 측정정 SSOError 처리
                        SSOInterface.lastResult = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;

                        // Any other error code is copied into the channel data under "error" and
                        // "error_description", so the caller sees them through resultData.
                        responseObj.getChannelData().put("error", responseObj.getErrorCode());
                        responseObj.getChannelData().put("error_description", responseObj.getErrorDescription());

                        SSOInterface.resultData = responseObj.getChannelData();
                    } else {

                        // 물리적인 SSO Token 값은 암호화 되어 있음으로, 디코딩 처리를 한다.
                        String decToken = null;
                        // A decryption failure sets DECRYPT_FAIL but does not stop the method;
                        // decToken stays null and the success block below is skipped.
                        try {
                            decToken = new AesCipher(val$keyText).decrypt(responseObj.getSSOTokenSet().getSSOToken());
                        } catch (Exception e) {
                            SSOInterface.lastResult = ResultCode.COMMON_ERROR_DECRYPT_FAIL;
                        }

                        // 1. SSO Login ID
                        // 2. Session ID
                        // 3. real yn
                        // 4. SSO Create Date
                        String sso_login_id = responseObj.getSSOTokenSet().getSSOLoginID();
                        // These values are read even after a failed decryption, but they are only
                        // used when lastResult is still success.
                        String sso_session_id = responseObj.getSSOTokenSet().getSSOSessionID();
                        String sso_real = responseObj.getSSOTokenSet().getSSORealYN();
                        String sso_create_date = responseObj.getSSOTokenSet().getSSOCreateDate();
                        // When the SSO-prefixed create date is missing, the plain create date is
                        // used instead.
                        if (sso_create_date == null) {
                            sso_create_date = responseObj.getSSOTokenSet().getCreateDate();
                        }
                        String sso_refresh = responseObj.getSSOTokenSet().getSSORefreshYN();
                        // A missing refresh flag is treated as "Y", so such a token counts as
                        // refreshable.
                        if (sso_refresh == null) {
                            sso_refresh = "Y";
                        }

                        String sosMdnId = CommonUtil.normalizeValue(responseObj.getSSOTokenSet().getSsoMdnId());

                        String emailVerifiedYn = CommonUtil.normalizeValue(responseObj.getSSOTokenSet().getEmailVerifiedYn());
                        String mdnVerifiedYn = CommonUtil.normalizeValue(responseObj.getSSOTokenSet().getMdnVerifiedYn());

                        // True only when the value this callback found was success and decryption
                        // did not overwrite it.
                        if (SSOInterface.lastResult == ResultCode.COMMON_SUCCESS) {
                            // performance log SSOLogin API success
                            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", SSOInterface.packageName, "/sso/api/v1/ssologin.do," + (System.currentTimeMillis() - this.val$startTime));

                            // Only "N" in either case disables refresh: "n" gives false, while
                            // "Y", "" or any other text gives true.
                            boolean isRefresh = !"N".equalsIgnoreCase(sso_refresh);
                            boolean isLocalAutoLogin = "Y".equalsIgnoreCase(responseObj.getSSOTokenSet().getLocalAutoLoginYN());

                            // With no decrypted token, or a token that is neither refreshable nor
                            // local auto-login, nothing is saved and only the channel data is
                            // returned. For example, refresh "N" with local auto-login "N" keeps
                            // lastResult at success but stores no token.
                            if (decToken == null || (!isRefresh && !isLocalAutoLogin)) {
                                SSOInterface.resultData = responseObj.getChannelData();
                            } else if (sso_login_id == null || sso_session_id == null || sso_real == null || sso_create_date == null) {
                                // 그 외 SSO Token 값이 모두 정상적으로 넘어왔는지 체크
                                SSOInterface.lastResult = ResultCode.COMMON_ERROR_RESULT_NON_STANDARD;
                            } else {
                                // Zero is only a placeholder here, since the try either assigns
                                // the parsed time or the fallback.
                                long create_date = 0L;

                                // date format change
                                try {
                                    // Expects a 14-digit yyyyMMddHHmmss string; a malformed value
                                    // does not block saving, because the catch substitutes the
                                    // current time.
                                    create_date = CommonUtil.parseDate("yyyyMMddHHmmss", sso_create_date);
                                } catch (ParseException e) {
                                    SsoLogger.error(e.getMessage());

                                    create_date = System.currentTimeMillis();
                                }

                                // The decrypted token is stored, not the encrypted form from the
                                // answer, with the create time in epoch milliseconds.
                                SSOInterface.getDBHandler(SSOInterface.context).saveToken(sso_login_id,
                                        sso_session_id,
                                        decToken,
                                        sso_real,
                                        create_date,
                                        isLocalAutoLogin,
                                        sosMdnId, emailVerifiedYn, mdnVerifiedYn);

                                // Sync type 1 carries the token as one colon-joined string: login
                                // id, session id, token, real flag and create time in
                                // milliseconds. It runs only when the token is not local
                                // auto-login.
                                if (!isLocalAutoLogin) {
                                    // 동기화
                                    SSOInterface.getSyncManager(SSOInterface.context).StartSync(new Object[]{1, sso_login_id + ":" + sso_session_id + ":" + decToken + ":" + sso_real + ":" + String.valueOf(create_date)});
                                }

                                // Explicitly set to success even though this branch is only
                                // reached with lastResult already success.
                                SSOInterface.lastResult = ResultCode.COMMON_SUCCESS;
                                SSOInterface.resultData = responseObj.getChannelData();
                            }
                        }

                        // visible_type 파라미터 PREF_VISIBLE_TYPE 키값으로 저장
                        if(responseObj.getVisibleType() != null) {
                            // The visible type is saved whenever the answer had no error code,
                            // regardless of whether a token was stored.
                            this$1.val$prefs.putString("PREF_VISIBLE_TYPE", responseObj.getVisibleType());
                        }
                    }
                } else {
                    // Reached when parsing failed or when lastResult already held a non-success
                    // code before this answer arrived.
                    SSOInterface.lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
                }
            } else {	//응답 실패시
                // An "OK" status with an empty body is reported as a result type error.
                SSOInterface.lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
            }
        }  else if("SSL_VERIFY_FAIL".equals(status)){
            // SSL verification failures are never retried, unlike other non-OK statuses.
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
        } else {	//inner error
            // 재시도 처리한다.
            if (!this$1.val$isRetry /* 한번만 처리 */) {
                // The first inner error repeats the login with setRetry(true), which reaches this
                // callback again as val$isRetry; a second failure falls through to NETWORK_ERROR.
                LoginWithUserIdParam loginParam = new LoginWithUserIdParam();
                loginParam.setSsoLoginID(this$1.val$loginId);
                loginParam.setServiceType(this$1.val$serviceType);
                loginParam.setMergeLoginID(this$1.val$mergeLoginId);
                loginParam.setRetry(true);
                loginParam.setWidget( this$1.val$isWidget );
                loginParam.setShowLoadingPopup( this$1.val$showLoadingPopup );
                loginParam.setLocalAutoLogin( this$1.val$localAutoLogin );
                loginParam.setBackground(this$1.val$isBackground);
                loginParam.setLinkChannelID( this$1.val$linkChannelId );
                loginParam.setLinkChannelName(this$1.val$linkChannelName);
                loginParam.setLinkIsRealName(this$1.val$linkIsRealName);
                loginParam.setMultiAppLinkCode( this$1.val$multiAppLinkCode );
                loginParam.setLinkIsAgreeProcess( this$1.val$linkIsAgreeProcess );

                // The return skips the fail log and finishRequest here; the result of
                // loginWithUserId becomes lastResult.
                SSOInterface.lastResult = this$1.this$0.loginWithUserId(this$1.val$paramMap, loginParam, this$1.val$callback);

                return;
            }

            // Reached only when the request was already a retry.
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_NETWORK_ERROR;
        }

        // Logs the failing result code with the elapsed milliseconds. For example, code 500 after
        // 1200 ms gives "/sso/api/v1/ssologin.do [500],1200".
        if (SSOInterface.lastResult != ResultCode.COMMON_SUCCESS) {
            // performance log SSOLogin API fail
            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", SSOInterface.packageName, "/sso/api/v1/ssologin.do [" + SSOInterface.lastResult.getCode() + "]," + (System.currentTimeMillis() - this.val$startTime));
        }

        // 콜백을 호출한다
        SSOInterface.finishRequest(this$1.val$callback);
    }
}
