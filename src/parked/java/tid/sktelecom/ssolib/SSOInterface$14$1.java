/*
 * Handles the reply to the "/auth/authorize.do" web request that SSOInterface$14 sends, and turns
 * it into SSOInterface.lastResult and SSOInterface.resultData. The result string picks an outcome.
 * For "OK", the JSON body is parsed, sso_token and access_token are decrypted with the same AES
 * key text used to build the request, and the values are stored through the DB handler and, where
 * needed, the sync manager. Both static fields are reset on entry and set along the way. Each path
 * ends by handing the caller's callback to exactly one of loginByInApp, handleSelectUserId,
 * requestWebLogin or finishRequest. The sessionInfo array created by the outer callback is filled
 * here and then starts a follow-up web login.
 */
package tid.sktelecom.ssolib;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.HashMap;

import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.AesCipher;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.common.JsonUtil;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.model.LoginWithWebviewParam;
import tid.sktelecom.ssolib.model.SelectUserIdParam;

/**
 * Response handler built by SSOInterface$14 for a single authorize request; through $super it
 * reaches that request's params, request body, prefs and the caller's ResultCallback.
 */
class SSOInterface$14$1 implements SSOInterface.ResponseCallback {
    final SSOInterface$14 $super;
    /**
     * Key text of the cipher the outer callback used to encrypt the request; the response's
     * sso_token and access_token are decrypted with it.
     */
    final String val$aesKey;
    /**
     * Time taken just before openWebView, so that the logged figure is the elapsed milliseconds of
     * the authorize call.
     */
    final long val$start;
    // Receives the login id and session id when an in-app login has to follow
    final String[] val$sessionInfo;

    SSOInterface$14$1(SSOInterface$14 outer, String aesKey, long start, String[] sessionInfo) {
        $super = outer;
        val$aesKey = aesKey;
        val$start = start;
        val$sessionInfo = sessionInfo;
    }

    @Override
    public void onResponse(String result, String data) {
        // Reset both shared statics first so nothing from an earlier request leaks through; later
        // steps only overwrite lastResult when something fails or a path sets it explicitly.
        SSOInterface.resultData = null;
        SSOInterface.lastResult = ResultCode.COMMON_SUCCESS;
        if ("OK".equals(result)) {
            HashMap responseMap;
            try {
                responseMap = JsonUtil.fromJson(data, HashMap.class);
            } catch (Exception e) {
                // A body that cannot be parsed leaves responseMap null, and the outer else then
                // records the same type error.
                SSOInterface.lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
                responseMap = null;
            }

            if (responseMap != null) {
                // A present, non-empty "error" value means a server-side failure. Only "3899" is
                // recovered, by restarting as an in-app login for login_id. The early return
                // matters because loginByInApp now owns the callback, and finishRequest must not
                // also run.
                if (responseMap.containsKey("error") && !"".equals(responseMap.get("error"))) {
                    if (("3899").equals((String) responseMap.get("error"))) {
                        String loginId = (String) responseMap.get("login_id");
                        LoginWithWebviewParam webviewParam = new LoginWithWebviewParam();
                        webviewParam.setSsoLoginID(loginId);
                        webviewParam.setServiceType("90");
                        $super.ssoInterface.loginByInApp(SSOInterface.context, $super.params, webviewParam,
                                $super.callback);
                        return;
                    }
                    SSOInterface.lastResult = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
                    SSOInterface.resultData = responseMap;
                } else {
                    String ssoLoginId;
                    // A key that is present but blank after trimming is treated the same as a
                    // missing key. sso_login_id and sso_session_id are not removed, so they stay
                    // in resultData.
                    if (!responseMap.containsKey("sso_login_id")
                            || (ssoLoginId = ((String) responseMap.get("sso_login_id")).trim()).length() == 0) {
                        ssoLoginId = null;
                    }

                    String sessionId;
                    if (!responseMap.containsKey("sso_session_id")
                            || (sessionId = ((String) responseMap.get("sso_session_id")).trim()).length() == 0) {
                        sessionId = null;
                    }

                    String ssoToken;
                    if (responseMap.containsKey("sso_token")) {
                        try {
                            // If decryption fails, lastResult becomes DECRYPT_FAIL, which later
                            // skips the whole storing branch. sso_token is removed in every case,
                            // so resultData never carries it.
                            ssoToken = new AesCipher(val$aesKey).decrypt((String) responseMap.get("sso_token")).trim();
                        } catch (Exception e) {
                            SSOInterface.lastResult = ResultCode.COMMON_ERROR_DECRYPT_FAIL;
                            ssoToken = null;
                        }
                        responseMap.remove("sso_token");
                    } else {
                        ssoToken = null;
                    }

                    String realNameYn;
                    if (responseMap.containsKey("sso_real_yn")) {
                        realNameYn = ((String) responseMap.get("sso_real_yn")).trim();
                        responseMap.remove("sso_real_yn");
                        if (realNameYn.length() == 0) {
                            realNameYn = null;
                        }
                    } else {
                        realNameYn = null;
                    }

                    String createDate;
                    if (responseMap.containsKey("sso_create_date")) {
                        createDate = ((String) responseMap.get("sso_create_date")).trim();
                        responseMap.remove("sso_create_date");
                        if (createDate.length() == 0) {
                            createDate = null;
                        }
                    } else {
                        createDate = null;
                    }

                    String refreshYn;
                    if (responseMap.containsKey("sso_refresh_yn")) {
                        refreshYn = ((String) responseMap.get("sso_refresh_yn")).trim();
                        responseMap.remove("sso_refresh_yn");
                        if (refreshYn.length() == 0) {
                            refreshYn = null;
                        }
                    } else {
                        refreshYn = null;
                    }
                    // A missing or blank sso_refresh_yn defaults to "Y", so refresh stays enabled
                    // unless the server sends "N" in any case.
                    String refreshFlag = refreshYn == null ? "Y" : refreshYn;

                    String visibleType;
                    // Unlike the fields around it, an empty visible_type is kept and still written
                    // to prefs below.
                    if (responseMap.containsKey("visible_type")) {
                        visibleType = ((String) responseMap.get("visible_type")).trim();
                        responseMap.remove("visible_type");
                    } else {
                        visibleType = null;
                    }

                    String localAutoLoginYn;
                    // local_auto_login_yn is read but left in the map, so it also appears in
                    // resultData.
                    if (responseMap.containsKey("local_auto_login_yn")) {
                        localAutoLoginYn = ((String) responseMap.get("local_auto_login_yn")).trim();
                    } else {
                        localAutoLoginYn = null;
                    }

                    String accessToken;
                    if (responseMap.containsKey("access_token")) {
                        accessToken = (String) responseMap.get("access_token");
                        try {
                            accessToken = new AesCipher(val$aesKey).decrypt(accessToken);
                        } catch (Exception e) {
                            SSOInterface.lastResult = ResultCode.COMMON_ERROR_DECRYPT_FAIL;
                        }
                        responseMap.remove("access_token");
                    } else {
                        accessToken = null;
                    }

                    String mdnId;
                    if (responseMap.containsKey("sso_mdn_id")) {
                        // These three values default to "" rather than null because they are saved
                        // with the token and joined into the sync string.
                        mdnId = CommonUtil.normalize((String) responseMap.get("sso_mdn_id"));
                        responseMap.remove("sso_mdn_id");
                    } else {
                        mdnId = "";
                    }

                    String emailVerifiedYn;
                    if (responseMap.containsKey("email_verified_yn")) {
                        emailVerifiedYn = CommonUtil.normalize((String) responseMap.get("email_verified_yn"));
                        responseMap.remove("email_verified_yn");
                    } else {
                        emailVerifiedYn = "";
                    }

                    String mdnVerifiedYn;
                    if (responseMap.containsKey("mdn_verified_yn")) {
                        mdnVerifiedYn = CommonUtil.normalize((String) responseMap.get("mdn_verified_yn"));
                        responseMap.remove("mdn_verified_yn");
                    } else {
                        mdnVerifiedYn = "";
                    }

                    // Storing happens only if no decryption failed above.
                    if (SSOInterface.lastResult == ResultCode.COMMON_SUCCESS) {
                        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success",
                                SSOInterface.packageName,
                                "/auth/authorize.do," + (System.currentTimeMillis() - val$start));
                        boolean refreshEnabled = !"N".equalsIgnoreCase(refreshFlag);
                        boolean localAutoLogin = "Y".equalsIgnoreCase(localAutoLoginYn);

                        // The access-token path wins: when both a login id and an access token are
                        // present, only the access token is saved and any sso_token is ignored.
                        if (!TextUtils.isEmpty(ssoLoginId) && !TextUtils.isEmpty(accessToken)) {
                            SSOInterface.getDBHandler(SSOInterface.context).saveAccessToken(ssoLoginId, accessToken);
                            SSOInterface.lastResult = ResultCode.COMMON_SUCCESS;
                            SSOInterface.resultData = responseMap;
                        } else if (ssoToken != null && (refreshEnabled || localAutoLogin)) {
                            // All four values must be non-null to save; if any is missing, the
                            // reply is reported as non-standard.
                            if (ssoLoginId != null && sessionId != null && realNameYn != null && createDate != null) {
                                long createTime;
                                try {
                                    // The 14-digit creation stamp is turned into epoch
                                    // milliseconds; if it cannot be parsed, the current time is
                                    // used instead of failing the login.
                                    createTime = CommonUtil.parseTimeMillis("yyyyMMddHHmmss", createDate);
                                } catch (ParseException e) {
                                    SsoLogger.error(e.getMessage());
                                    createTime = System.currentTimeMillis();
                                }

                                SSOInterface.getDBHandler(SSOInterface.context).saveToken(ssoLoginId, sessionId,
                                        ssoToken, realNameYn, createTime, localAutoLogin, mdnId, emailVerifiedYn,
                                        mdnVerifiedYn);
                                // Tokens saved for local auto-login are kept on the device only.
                                // Other tokens are also handed to the sync manager as type 1 with
                                // the eight values joined by colons.
                                if (!localAutoLogin) {
                                    SSOInterface.getSyncManager(SSOInterface.context).StartSync(new Object[]{1,
                                            ssoLoginId + ":" + sessionId + ":" + ssoToken + ":" + realNameYn + ":"
                                                    + String.valueOf(createTime) + ":" + mdnId + ":" + emailVerifiedYn
                                                    + ":" + mdnVerifiedYn});
                                }

                                // sessionInfo is filled only when the request enabled in-app and
                                // used service type "20"; the check near the end reads it.
                                if ("Y".equals($super.request.getBodyData().getEnableInapp())
                                        && "20".equals($super.request.getBodyData().getServiceType())) {
                                    val$sessionInfo[0] = ssoLoginId;
                                    val$sessionInfo[1] = sessionId;
                                }

                                SSOInterface.lastResult = ResultCode.COMMON_SUCCESS;
                                SSOInterface.resultData = responseMap;
                            } else {
                                SSOInterface.lastResult = ResultCode.COMMON_ERROR_RESULT_NON_STANDARD;
                            }
                        } else {
                            SSOInterface.resultData = responseMap;
                        }
                    }

                    // Saved whenever the reply had no error field, whether or not the token step
                    // succeeded.
                    if (visibleType != null) {
                        $super.prefs.putString("PREF_VISIBLE_TYPE", visibleType);
                    }
                }
            } else {
                SSOInterface.lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
            }
        } else if ("CANCEL".equals(result)) {
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_USER_CANCEL;
        } else if ("SSL_VERIFY_FAIL".equals(result)) {
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
        } else if ("FAIL".equals(result)) {
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_NETWORK_ERROR;
        } else if ("SELECTID".equals(result)) {
            SSOInterface.lastResult = ResultCode.COMMON_SUCCESS;
        } else if ("SELECTID_LOGOUT".equals(result)) {
            SSOInterface.lastResult = ResultCode.COMMON_SUCCESS;
        } else if ("NEWID".equals(result)) {
            SSOInterface.lastResult = ResultCode.COMMON_SUCCESS;
        } else {
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
        }

        // Failures are logged with the result code and elapsed time; successes were already logged
        // in the storing branch.
        if (SSOInterface.lastResult != ResultCode.COMMON_SUCCESS) {
            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", SSOInterface.packageName,
                    "/auth/authorize.do [" + SSOInterface.lastResult.getCode() + "],"
                            + (System.currentTimeMillis() - val$start));
        }

        if (SSOInterface.lastResult == ResultCode.COMMON_SUCCESS) {
            // For the account-choice results, data is passed on as the login ID with the outer
            // call's link-channel values, and handleSelectUserId takes over the callback.
            if (("SELECTID").equals(result) || ("SELECTID_LOGOUT").equals(result) || ("NEWID").equals(result)) {
                SelectUserIdParam selectParam = new SelectUserIdParam();
                selectParam.setResultCode(result);
                selectParam.setLoginID(data);
                selectParam.setLinkChannelName($super.val$linkChannelName);
                selectParam.setLinkChannelID($super.val$linkChannelId);
                selectParam.setLinkIsRealName($super.val$linkIsRealName);
                $super.ssoInterface.handleSelectUserId($super.params, selectParam, $super.callback);
                return;
            }

            // Both slots are set only by the in-app "20" case above. They start a "93" web login
            // with a fixed service type, and its return value replaces lastResult instead of
            // finishing the request here.
            if (!TextUtils.isEmpty(val$sessionInfo[0]) && !TextUtils.isEmpty(val$sessionInfo[1])) {
                LoginWithWebviewParam webviewParam = new LoginWithWebviewParam();
                webviewParam.setServiceType("93");
                webviewParam.setServiceTypeChangeAble(false);
                webviewParam.setSsoLoginID(val$sessionInfo[0]);
                webviewParam.setSessionId(val$sessionInfo[1]);
                webviewParam.setLocalAutoLogin($super.val$localAutoLogin);
                SSOInterface.lastResult = $super.ssoInterface.requestWebLogin($super.params, webviewParam,
                        $super.callback);
            } else {
                SSOInterface.finishRequest($super.callback);
            }
        } else {
            SSOInterface.finishRequest($super.callback);
        }
    }
}
