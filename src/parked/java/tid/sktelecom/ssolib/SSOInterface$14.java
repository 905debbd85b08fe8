/*
 * Builds and sends the authorize web request once the preceding step reports "OK"; any other
 * result ends with an RSA key error. It loads a stored SSO token for the login id, creates a fresh
 * AES cipher, encrypts that token, the id and pw, and for group D the access token, then
 * RSA-encrypts the cipher's key text with the public key kept in preferences. It then fills device
 * info and body fields by RequestUtils service-type groups, rewrites the service type when it may
 * be changed, validates, and calls openWebView with an SSOInterface$14$1 carrying the same key
 * text. Every early exit sets SSOInterface.lastResult and calls finishRequest; params is changed
 * along the way.
 */
package tid.sktelecom.ssolib;

import android.net.Uri;
import android.text.TextUtils;

import java.security.PublicKey;
import java.util.HashMap;

import tid.sktelecom.ssolib.preference.PreferenceStore;
import tid.sktelecom.ssolib.browser.CustomTabsUtil;
import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.AesCipher;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.common.RequestUtils;
import tid.sktelecom.ssolib.common.RsaUtil;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.model.LoginWithWebviewParam;
import tid.sktelecom.ssolib.model.SSORequest;
import tid.sktelecom.ssolib.model.SSOToken;

/**
 * Callback object holding the values captured from the SSOInterface call that created it;
 * SSOInterface$14$1 reads several of them back through its $super field.
 */
class SSOInterface$14 implements SSOInterface.ResponseCallback {
    final SSOInterface ssoInterface;
    final SSOInterface.ResultCallback callback;
    final String val$loginId;
    final boolean val$localAutoLogin;
    final PreferenceStore prefs;
    final HashMap params;
    final SSORequest request;
    final String val$serviceType;
    final boolean val$changeable;
    final boolean val$channelAgree;
    final String val$userId;
    final String val$linkChannelId;
    final String val$multiAppLinkCode;
    final LoginWithWebviewParam val$webviewParam;
    final boolean val$skipSessions;
    final String val$linkChannelName;
    final boolean val$linkIsRealName;

    SSOInterface$14(SSOInterface ssoInterface, SSOInterface.ResultCallback callback, String loginId,
            boolean localAutoLogin, PreferenceStore prefs, HashMap params, SSORequest request, String serviceType,
            boolean changeable, boolean channelAgree, String userId, String linkChannelId, String multiAppLinkCode,
            LoginWithWebviewParam webviewParam, boolean skipSessions, String linkChannelName,
            boolean linkIsRealName) {
        this.ssoInterface = ssoInterface;
        this.callback = callback;
        val$loginId = loginId;
        val$localAutoLogin = localAutoLogin;
        this.prefs = prefs;
        this.params = params;
        this.request = request;
        val$serviceType = serviceType;
        val$changeable = changeable;
        val$channelAgree = channelAgree;
        val$userId = userId;
        val$linkChannelId = linkChannelId;
        val$multiAppLinkCode = multiAppLinkCode;
        val$webviewParam = webviewParam;
        val$skipSessions = skipSessions;
        val$linkChannelName = linkChannelName;
        val$linkIsRealName = linkIsRealName;
    }

    @Override
    public void onResponse(String result, String data) {
        if ("OK".equals(result)) {
            SSOToken token;
            // A stored token is looked up only for a non-empty login id, and the localAutoLogin
            // flag selects which stored entry is read.
            if (val$loginId != null && !"".equals(val$loginId)) {
                token = SSOInterface.getDBHandler(SSOInterface.context).getToken(val$loginId, val$localAutoLogin);
            } else {
                token = null;
            }

            AesCipher cipher;
            String encryptedToken;
            String encryptedKey;
            String encryptedAccessToken;
            try {
                // The cipher's key text is both RSA-encrypted for the server and handed to the
                // response handler, so one cipher instance must be used throughout.
                cipher = new AesCipher(null);
                PublicKey publicKey = RsaUtil.createPublicKey(prefs.getString("PREF_RSA_MODULUS", ""),
                        prefs.getString("PREF_RSA_EXPONENT", ""));
                if (token != null) {
                    encryptedToken = cipher.encrypt(token.getSSOToken());
                } else {
                    encryptedToken = null;
                }

                encryptedKey = RsaUtil.encrypt(cipher.getKeyText(), publicKey);
                String id = (String) params.get("id");
                String pw = (String) params.get("pw");
                // id and pw move from params into the body as ciphertext, so the plaintext values
                // are no longer in the params passed to openWebView.
                if (id != null && id.length() > 0) {
                    params.remove("id");
                    request.getBodyData().setID(cipher.encrypt(id));
                }

                if (pw != null && pw.length() > 0) {
                    params.remove("pw");
                    request.getBodyData().setPW(cipher.encrypt(pw));
                }

                // Only group D service types send an access token, so only they read and encrypt
                // it.
                if (RequestUtils.isCodeGroupD(val$serviceType)) {
                    encryptedAccessToken = cipher.encrypt(
                            SSOInterface.getDBHandler(SSOInterface.context).getAccessToken(val$loginId));
                } else {
                    encryptedAccessToken = null;
                }
            } catch (Exception e) {
                // Any exception while building the encrypted values ends the request before
                // anything is sent.
                SsoLogger.error(e.getMessage());
                SSOInterface.lastResult = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;
                SSOInterface.finishRequest(callback);
                return;
            }

            // Captured once so the session-token encryption below and the response handler use the
            // same key.
            String keyText = cipher.getKeyText();
            request.setClientType("ANDROID");
            request.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
            request.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
            request.getDeviceInfo().setAppName(SSOInterface.packageName);
            String serviceName = CustomTabsUtil.getServiceName(SSOInterface.context);
            request.getBodyData().setSSOTokenCount(
                    String.valueOf(SSOInterface.getDBHandler(SSOInterface.context).getTokenCount()));
            request.getBodyData().setLocalAutoLoginYN(val$localAutoLogin ? "Y" : "N");
            // Only group G types may carry stored session credentials; for all others both fields
            // are cleared.
            if (RequestUtils.isCodeGroupG(val$serviceType)) {
                if (RequestUtils.isCodeGroupA(val$serviceType)) {
                    // Group A needs a stored token unless the service type may be changed; without
                    // either, the request stops with NO_TOKENS.
                    if (token == null && !val$changeable) {
                        SSOInterface.lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                        SSOInterface.finishRequest(callback);
                        return;
                    }
                }

                if (RequestUtils.isCodeGroupD(val$serviceType)) {
                    // Once the tables are migrated, group D sends the encrypted access token and
                    // swaps in the device id kept in the DB, overriding the one set above; with an
                    // empty access token neither is set. Before migration, it falls back to the
                    // session id and encrypted SSO token.
                    if (RequestUtils.isTableMigrated(SSOInterface.context)) {
                        if (!TextUtils.isEmpty(encryptedAccessToken)) {
                            String deviceId = SSOInterface.getDBHandler(SSOInterface.context).getDeviceId();
                            request.getDeviceInfo().setDeviceId(deviceId);
                            request.getBodyData().setAccessToken(encryptedAccessToken);
                        }
                    } else if (token != null) {
                        request.getBodyData().setSSOSessionID(Uri.encode(token.getSessionID()));
                        request.getBodyData().setSSOToken(Uri.encode(encryptedToken));
                    }
                } else if (token != null) {
                    request.getBodyData().setSSOSessionID(Uri.encode(token.getSessionID()));
                    request.getBodyData().setSSOToken(Uri.encode(encryptedToken));
                }
            } else {
                request.getBodyData().setSSOSessionID(null);
                request.getBodyData().setSSOToken(null);
            }

            // The RSA-encrypted key is sent only for group B, judged by the original service type;
            // the KID check below uses the rewritten one.
            if (RequestUtils.isCodeGroupB(val$serviceType)) {
                request.getBodyData().setSessionKey(Uri.encode(encryptedKey));
            } else {
                request.getBodyData().setSessionKey(null);
            }

            // Only group C types are sent; any other type clears the service type and ends with
            // INVAILD_PARAM after the block.
            if (RequestUtils.isCodeGroupC(val$serviceType)) {
                // When changeable, "11" and "12" become "10", "81" and "82" become "80", and "31"
                // becomes "30"; other types pass through. For example, "82" with changeable false
                // stays "82" and also sends channelAgree as "Y" or "N".
                if (!val$serviceType.equals("11") && !val$serviceType.equals("12")) {
                    if (!val$serviceType.equals("81") && !val$serviceType.equals("82")) {
                        if (val$serviceType.equals("31")) {
                            request.getBodyData().setServiceType(val$changeable ? "30" : val$serviceType);
                        } else {
                            request.getBodyData().setServiceType(val$serviceType);
                        }
                    } else {
                        request.getBodyData().setServiceType(val$changeable ? "80" : val$serviceType);
                        if (!val$changeable) {
                            request.getBodyData().setChannelAgreeProcess(val$channelAgree ? "Y" : "N");
                        }
                    }
                } else {
                    request.getBodyData().setServiceType(val$changeable ? "10" : val$serviceType);
                }

                // From here on, checks use the rewritten service type, so a changeable "11" is
                // handled as "10".
                if (request.getBodyData().getServiceType().equals("10") || request.getBodyData().getServiceType().equals("80") || request.getBodyData().getServiceType().equals("30") || request.getBodyData().getServiceType().equals("92")) {
                    request.getBodyData().setUserDeviceName(CommonUtil.getDeviceName(SSOInterface.context));
                } else {
                    request.getBodyData().setUserDeviceName(null);
                }

                if (RequestUtils.isCodeGroupB(request.getBodyData().getServiceType())) {
                    request.getBodyData().setKID(prefs.getString("PREF_RSA_KID", null));
                } else {
                    request.getBodyData().setKID(null);
                }

                // In group F, "30" and "31" send userId as the login ID plus loginId when it is
                // non-empty, "80" sends loginId as the login ID, and the rest send it as the SSO
                // login ID.
                if (RequestUtils.isCodeGroupF(request.getBodyData().getServiceType())) {
                    if (!request.getBodyData().getServiceType().equals("30") && !request.getBodyData().getServiceType().equals("31")) {
                        if (request.getBodyData().getServiceType().equals("80")) {
                            request.getBodyData().setLoginID(Uri.encode(val$loginId));
                        } else {
                            request.getBodyData().setSSOLoginID(Uri.encode(val$loginId));
                        }
                    } else {
                        request.getBodyData().setLoginID(Uri.encode(val$userId));
                        if (val$loginId != null && val$loginId.length() > 0) {
                            request.getBodyData().setSSOLoginID(Uri.encode(val$loginId));
                        }
                    }
                } else {
                    request.getBodyData().setSSOLoginID(null);
                }

                if (RequestUtils.isCodeGroupE(request.getBodyData().getServiceType())) {
                    if (val$linkChannelId != null && val$linkChannelId.length() > 0) {
                        request.getBodyData().setLinkChannelID(val$linkChannelId);
                    }

                    if (val$multiAppLinkCode != null && val$multiAppLinkCode.length() > 0) {
                        request.getBodyData().setMultiAppLinkCode(val$multiAppLinkCode);
                    }
                }

                // recommended_id is moved from params into the body unencrypted.
                String recommendedId = (String) params.get("recommended_id");
                if (recommendedId != null && recommendedId.length() > 0) {
                    params.remove("recommended_id");
                    request.getBodyData().setRecommendedID(recommendedId);
                }

                if (!request.getBodyData().getServiceType().equals("92")) {
                    // enableInapp is "Y" only when CustomTabsUtil finds a service name; type "92"
                    // keeps whatever value it already had. SSOInterface$14$1 reads this value back
                    // when deciding on a follow-up login.
                    request.getBodyData().setEnableInapp(serviceName == null ? "N" : "Y");
                }

                if ("35".equals(request.getBodyData().getServiceType())) {
                    // Type "35" dereferences val$webviewParam, so callers must supply it for this
                    // type, as for "21" and "26" below.
                    request.getBodyData().setEncryptedCi(val$webviewParam.getEncryptedCi());
                }

                if (!val$skipSessions) {
                    // Because of the rewrite above, only a non-changeable "11" or "81" attaches
                    // the encrypted session list; a failure stops the request unsent.
                    if (request.getBodyData().getServiceType().equals("11") || request.getBodyData().getServiceType().equals("81")) {
                        String tokenInfo = ssoInterface.buildTokenInfo();

                        try {
                            if (!TextUtils.isEmpty(tokenInfo)) {
                                String encryptedSessions = cipher.encrypt(tokenInfo);
                                request.getBodyData().setSSOSessions(encryptedSessions);
                            }
                        } catch (Exception e) {
                            SSOInterface.lastResult = ResultCode.COMMON_ERROR_DECRYPT_FAIL;
                            SSOInterface.finishRequest(callback);
                            return;
                        }
                    }
                }

                if ("26".equals(request.getBodyData().getServiceType()) || "21".equals(request.getBodyData().getServiceType())) {
                    String sessionToken = val$webviewParam.getSessionToken();

                    try {
                        if (!TextUtils.isEmpty(sessionToken)) {
                            // The session token arrives as hex; its raw bytes are encrypted under
                            // the same key text as the rest of the request.
                            byte[] tokenBytes = CommonUtil.hexToBytes(sessionToken);
                            String encryptedSessionToken = new AesCipher(keyText).encryptBytes(tokenBytes);
                            request.getBodyData().setSessionToken(encryptedSessionToken);
                        }
                    } catch (Exception e) {
                        SsoLogger.error(e.getMessage());
                        SSOInterface.lastResult = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;
                        SSOInterface.finishRequest(callback);
                        return;
                    }
                }

                // Validation runs against the final, possibly rewritten, service type.
                if (!RequestUtils.validateRequest(request, request.getBodyData().getServiceType())) {
                    SSOInterface.lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
                    SSOInterface.finishRequest(callback);
                    return;
                }

                long startTime = System.currentTimeMillis();
                // Two slots, login id and session id, that SSOInterface$14$1 fills to trigger the
                // follow-up web login.
                String[] sessionInfo = new String[2];
                SSOInterface.lastResult = ssoInterface.openWebView(request, "/auth/authorize.do", params,
                        new SSOInterface$14$1(this, keyText, startTime, sessionInfo));
                // openWebView's return covers only starting the request. When it succeeds,
                // finishing is left to SSOInterface$14$1, so finishRequest runs here only on an
                // immediate failure.
                if (SSOInterface.lastResult != ResultCode.COMMON_SUCCESS) {
                    SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail",
                            SSOInterface.packageName, "/auth/authorize.do [" + SSOInterface.lastResult.getCode() + "],"
                                    + (System.currentTimeMillis() - startTime));
                    SSOInterface.finishRequest(callback);
                }
                return;
            }

            SsoLogger.debug(SsoLogger.getTag(), "not match serviceType:" + val$serviceType);
            request.getBodyData().setServiceType(null);
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
            SSOInterface.finishRequest(callback);
        } else {
            // A non-"OK" result from the preceding step ends the request with an RSA key failure.
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_RSA_KEY_FAIL;
            SSOInterface.finishRequest(callback);
        }
    }
}
