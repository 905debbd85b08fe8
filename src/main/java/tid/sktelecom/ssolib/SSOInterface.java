/*
 * Runs the library's single sign-on flows from static state. initializeSDK records the client
 * settings, checks the database key and prepares the package list. Most public methods then check
 * the shared ready flag, store the caller's context and hand a parameter object to
 * requestWebLogin, launchAuthFlow, loginWithSsoToken, showAccountSelector or openWebView. Those
 * helpers first obtain the server RSA key through requestRsaKeys and wrap a fresh AES key with it,
 * then call an API through ApiClient or open SSOActivity or a custom tab, whose answer returns
 * through pendingCallback or the CustomTabAuthResultActivity callback. Outcomes are written into
 * lastResult and resultData and delivered by finishRequest, which posts a SendResultTask to call
 * the caller's callback and reopens the ready gate. Only one request runs at a time; a call made
 * while ready is false is answered at once through sendResult, which leaves the running request's
 * state untouched.
 */
package tid.sktelecom.ssolib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.skplanet.fido.uaf.tidclient.util.FidoUtils;

import java.security.PublicKey;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tid.sktelecom.ssolib.callback.AddedResultCallback;
import tid.sktelecom.ssolib.common.AesCipher;
import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.JsonUtil;
import tid.sktelecom.ssolib.common.RequestSigner;
import tid.sktelecom.ssolib.common.RequestUtils;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.RsaUtil;
import tid.sktelecom.ssolib.common.SdkSession;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.customtabs.CustomTabsUtil;
import tid.sktelecom.ssolib.exception.SsoException;
import tid.sktelecom.ssolib.http.ApiClient;
import tid.sktelecom.ssolib.http.HttpCallback;
import tid.sktelecom.ssolib.http.HttpSyncClient;
import tid.sktelecom.ssolib.manager.ServiceConnectionManager;
import tid.sktelecom.ssolib.model.HttpSyncResponse;
import tid.sktelecom.ssolib.model.LoginWithUserIdParam;
import tid.sktelecom.ssolib.model.LoginWithWebviewParam;
import tid.sktelecom.ssolib.model.SSOBaseModel;
import tid.sktelecom.ssolib.model.SSORequest;
import tid.sktelecom.ssolib.model.SSOResponse;
import tid.sktelecom.ssolib.model.SSOToken;
import tid.sktelecom.ssolib.model.SelectUserIdParam;
import tid.sktelecom.ssolib.service.SyncDelegate;
import tid.sktelecom.ssolib.storage.DbHandler;
import tid.sktelecom.ssolib.storage.PreferenceStore;

/**
 * Every field is static, so all instances share one ready flag, one context and one set of pending
 * callbacks. Instance methods only serve as entry points; two instances cannot run requests side
 * by side.
 */
public class SSOInterface
{
    /**
     * Created on first use by getSyncManager and kept for the life of the process, bound to the
     * context of that first call.
     */
    private static ServiceConnectionManager syncManager;
    /**
     * Created on first use by getDBHandler and kept afterwards; later contexts passed to
     * getDBHandler are not used.
     */
    private static DbHandler dbHandler;
    /**
     * Result code of the request in progress. The flows set it as they go, finishRequest hands it
     * to SendResultTask and clears it, and a null value means finishRequest has nothing to
     * deliver.
     */
    static ResultCode lastResult;
    /**
     * Package name of the host app, set by initializeSDK. It is sent as the app name in requests
     * and appears in the performance log lines.
     */
    static String packageName;
    /**
     * Context of the most recent call that stored one. Asynchronous callbacks read it later, so a
     * newer call replaces the context those callbacks use.
     */
    static Context context;
    /**
     * Extra key-value pairs delivered with lastResult. finishRequest replaces null with an empty
     * map before sending, then clears it.
     */
    static HashMap<String, String> resultData;
    /**
     * Set from the server account list answer in ssoLoginIdList and cleared by finishRequest.
     */
    private static HashMap<String, Object> resultObjects;

    /**
     * Starts as the first-party type; only setThirdPartyApp changes it, and isThirdPartyApp reads
     * it.
     */
    private static ChannelAppType channelAppType = ChannelAppType.ChannelAppTypeSKT;

    /**
     * Becomes true only when initializeSDK gets past the key check. Until then, every flow retries
     * initializeSDK with the stored settings and reports an initialization error.
     */
    private static boolean initialized;
    /**
     * Value passed to initializeSDK; it is forwarded to the account selector and to the server
     * account list request.
     */
    private static boolean realNameYN;
    /**
     * Value passed to initializeSDK; it is forwarded to the account selector screen.
     */
    private static boolean channelLogin;

    /**
     * Single-request gate. A method clears it when it takes a request, and finishRequest sets it
     * again. Several flows set it again early, just before they launch a screen, and then rely on
     * pendingCallback or the CustomTabAuthResultActivity callback to keep a second screen out.
     */
    private static boolean ready = true;
    /**
     * Serializes the body of initializeSDK, so two initializations cannot clear the stored key or
     * save package lists at the same time.
     */
    private static final Object lock = new Object();
    /**
     * Set when the encryption key check in initializeSDK returns -1 and cleared at the start of
     * every attempt. While it is set, the flows report COMMON_ERROR_READ_PHONE_STATE instead of
     * COMMON_ERROR_NOT_INITAILIZE.
     */
    private static boolean phoneStateError;

    /**
     * HTTP call in flight, kept so that cancelPendingRequest can stop it; the response handlers
     * clear it.
     */
    static ApiClient pendingHttp;
    /**
     * Receives the answer of an SSOActivity screen (WebView page or account selector). While it is
     * non-null, showAccountSelector and openWebView refuse to open another screen, and each answer
     * handler clears it before acting.
     */
    protected static ResponseCallback pendingCallback;

    /**
     * Tokens from the last server account list fetched by ssoLoginIdList after migration.
     * ssoAutoLogin consumes a matching entry and ssoLogout removes one.
     */
    private static List<SSOToken> ssoTokenList;
    private static String clientId;
    private static String clientName;
    /**
     * Set by loginForceInApp when the named service resolves to a package; retries in
     * AuthCallbackWrapper use it to pick the custom tabs package.
     */
    private static String customTabsServiceName;

    /**
     * Only setThirdPartyApp assigns this type, and it uses just the first-party and third-party
     * values.
     */
    private enum ChannelAppType
    {
        ChannelAppTypeNone,
        ChannelAppTypeSKT,
        ChannelAppTypeThirdParty
    }

    /**
     * Splits the packed multi_app_link_tokens entry out of a result. The subclass receives the
     * rest of the result map and a separate map of the tokens.
     */
    public static abstract class MultiAppLinkResultCallback implements ResultCallback
    {
        @Override
        public void onResult(HashMap<String, String> resultMap)
        {
            // Stays null when the result has no multi_app_link_tokens key or its value is empty,
            // so the second argument is then null rather than an empty map.
            HashMap<String, String> retMap = null;
            if (resultMap == null)
            {
                // A null result is forwarded as it is, with a null token map.
                this.onResult(resultMap, null);
            }
            else
            {
                if (resultMap.containsKey("multi_app_link_tokens"))
                {
                    String tmpVal = resultMap.get("multi_app_link_tokens");

                    if (!(TextUtils.isEmpty(tmpVal)))
                    {
                        retMap = new HashMap<>();
                        // entries are separated by "||", key and value by ":"
                        String[] separatedString = tmpVal.split("\\|\\|");
                        if (separatedString != null && separatedString.length > 0)
                        {
                            for (int i = 0; i < separatedString.length; i++)
                            {
                                // For "appA:t1||appB:t2" the loop yields {appA=t1, appB=t2}. An
                                // entry without a colon, such as "appC", is skipped. For
                                // "appD:x:y" only the first two parts are used, giving appD=x. A
                                // key that appears twice keeps its last value.
                                String[] elem = separatedString[i].split(":");
                                if (elem != null && elem.length >= 2)
                                {
                                    if (elem[0] != null && elem[1] != null)
                                    {
                                        retMap.put(elem[0], elem[1]);
                                    }
                                }
                            }
                        }
                    }

                    // The packed entry is removed from the caller's map even when its value was
                    // empty, so subclasses never see it in resultMap.
                    resultMap.remove("multi_app_link_tokens");
                }
                this.onResult(resultMap, retMap);
            }
        }

        /**
         * Implemented by callers of multiChannelInfoSSOAutoLogin. multiAppTokenMap is null when
         * the result carried no tokens.
         */
        public abstract void onResult(HashMap<String, String> resultMap, HashMap<String, String> multiAppTokenMap);
    }

    public interface ResultCallback
    {
        public void onResult(HashMap<String, String> resultMap);
    }

    /**
     * Carries a status string such as "OK", "CANCEL" or "FAIL" and an optional body. It links
     * requestRsaKeys and the SSOActivity screens back to the flow that started them.
     */
    protected interface ResponseCallback
    {
        public void onResponse(String resultCode, String responseBody);
    }

    /**
     * Delivers a finished request's result. The background step fills in default error fields from
     * the result code; the post-execute step, on the main thread, ends the SDK session and calls
     * the callback. The arguments are positional (context, result map, result code, callback), in
     * the order finishRequest passes them.
     */
    private static class SendResultTask extends AsyncTask<Object, Void, Boolean>
    {
        private ResultCode errorCode;
        private HashMap<String, String> resultData;
        private Context context;
        private ResultCallback callback;

        @Override
        protected Boolean doInBackground(Object... args)
        {
            SsoLogger.debug("SendResultTask::doInBackground");

            // The arguments are fixed when execute is called, so finishRequest clearing the static
            // lastResult and resultData right afterwards does not change what is delivered here.
            context = (Context) args[0];
            resultData = (HashMap<String, String>) args[1];
            errorCode = (ResultCode) args[2];
            callback = (ResultCallback) args[3];

            if (resultData == null)
            {
                resultData = new HashMap<>();
            }

            // An "error" value the server supplied is kept. Only when "error" is absent or empty
            // do the code and message of errorCode fill both keys, so a successful request still
            // carries the success code under "error".
            if (resultData.get("error") == null || "".equals(resultData.get("error")))
            {
                SsoLogger.debug("error=" + errorCode.getCode());
                SsoLogger.debug("error_description=" + errorCode.getMessage());

                resultData.put("error", errorCode.getCode());
                resultData.put("error_description", errorCode.getMessage());
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);

            // Without a callback, nothing is delivered and the SDK session is not ended here.
            if (callback != null)
            {
                SsoLogger.debug("Send result : " + resultData);
                SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK send result", "success", packageName, "SendResultTask");
                SdkSession.end();

                // For third-party callers, the shared database handler is marked inactive after
                // each result delivered here.
                if (isThirdPartyApp())
                {
                    getDBHandler(SSOInterface.context).setActive(false);
                }

                callback.onResult(resultData);
            }
        }
    }

    /**
     * Package-private hook that the app list response in initializeSDK calls to start a token
     * sync.
     */
    static void requestSync()
    {
        syncTokens();
    }

    /**
     * Returns the flag stored by the last initializeSDK call that had both a context and a client
     * id.
     */
    static boolean isRealName()
    {
        return realNameYN;
    }

    // retries the initialization and always reports why the SDK is not ready
    private void ensureInitialized() throws SsoException
    {
        // The retry needs a stored context and client id from an earlier initializeSDK call.
        // Whether or not it succeeds, one of the two exceptions below is thrown, so callers treat
        // this call as the end of their request.
        if (context != null && clientId != null)
        {
            initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
        }

        // phoneStateError comes from the key check in initializeSDK returning -1, which is the
        // only case reported as the phone-state error.
        if (phoneStateError)
        {
            throw new SsoException(ResultCode.COMMON_ERROR_READ_PHONE_STATE);
        }
        else
        {
            throw new SsoException(ResultCode.COMMON_ERROR_NOT_INITAILIZE);
        }
    }

    public static Context getContext()
    {
        return context;
    }

    /**
     * Returns the single shared handler, creating it with the given context on the first call
     * only.
     */
    public static DbHandler getDBHandler(Context context)
    {
        if (dbHandler == null)
        {
            dbHandler = new DbHandler(context);
        }
        return dbHandler;
    }

    public static String getSDKVersion()
    {
        return DefaultConstants.sdkVersion;
    }

    /**
     * Passes {0, ""} to StartSync on the shared sync manager. The method is synchronized on the
     * class, so concurrent callers start their syncs one after another.
     */
    private static synchronized void syncTokens()
    {
        SsoLogger.debug("SyncTokenTask !!!!!!!!!!");
        getSyncManager(context).StartSync(new Object[] {0, ""});
    }

    /**
     * Joins the session IDs of the stored SSO tokens, followed by those of the stored access
     * tokens, with ":". For example, session IDs s1, s2 and s3 give "s1:s2:s3", and an empty store
     * gives the empty string.
     */
    private String joinSessionIds()
    {
        StringBuffer sessionIDs = new StringBuffer("");
        List<SSOToken> tmpList = getDBHandler(context).getSsoTokens();

        // The access tokens are appended to the list that getSsoTokens returned, so both kinds
        // share one sequence.
        tmpList.addAll(getDBHandler(context).getAccessTokens());

        for (int i = 0; i < tmpList.size(); i++)
        {
            sessionIDs.append(tmpList.get(i).getSessionID());
            if (i < tmpList.size() - 1)
            {
                sessionIDs.append(":");
            }
        }

        return sessionIDs.toString();
    }

    /**
     * Records the client settings in the static fields, checks the database encryption key and, on
     * the first successful run in the process, loads the package list and asks the server for the
     * current one. initialized becomes true only after the key check passes. A null context or
     * client id, or a failing key check, returns early and leaves it false, so every later flow
     * calls this method again with the stored values.
     */
    public static void initializeSDK(Context context, String clientID, String clientName, boolean isChannelLogin, boolean realNameYN)
    {
        String pkgListVersion = null;
        FidoUtils.initialize(context, null);
        Log.i(SsoLogger.getTag(), "SDKVersion : " + DefaultConstants.sdkVersion + ", build type=release, clientName=" + clientName + ", isChnlLogin=" + isChannelLogin + ", realNameYN=" + realNameYN);
        try
        {
            StringBuilder sb = new StringBuilder();
            // Logs the native library's package list version. The build type is also queried only
            // when that version parses as a number above the fixed threshold. Any failure here,
            // including a non-numeric version, is only logged.
            String libVersion = JNIModule.getPackageListVersion();
            sb.append("lib version=");
            sb.append(libVersion);
            if (Integer.parseInt(libVersion) > 20170826)
            {
                sb.append(", lib build type=");
                sb.append(JNIModule.getBuildType());
            }
            Log.i(SsoLogger.getTag(), sb.toString());
        }
        catch (Exception ex)
        {
            SsoLogger.warn(ex.toString());
        }

        // The session package name is taken from the context before the null checks below, so it
        // is set even when initialization stops early.
        if (context != null)
        {
            SdkSession.setPackageName(context.getApplicationInfo().packageName);
        }
        SdkSession.begin();
        // Logging and file logging are switched off and the log file deleted on every call,
        // whatever was configured before.
        SsoLogger.setLoggingEnabled(false);
        SsoLogger.setFileLogEnabled(false);
        SsoLogger.deleteLogFile();

        // Without a context or client id no setting is stored, so the flows keep reporting an
        // initialization error.
        if (context == null || clientID == null)
        {
            return;
        }

        // The settings below are stored before the key check, so a retry triggered by a later flow
        // reuses them even if this attempt fails.
        SSOInterface.context = context;

        SSOInterface.clientId = clientID;
        SSOInterface.realNameYN = realNameYN;
        SSOInterface.clientName = clientName;
        SSOInterface.channelLogin = isChannelLogin;

        SSOInterface.packageName = context.getApplicationInfo().packageName;

        // Cleared on each attempt, so a later successful key check removes a phone-state error
        // left by an earlier attempt.
        phoneStateError = false;

        // A result of -1 marks the phone-state error and stops; -2 stops without that mark; any
        // other value continues. In both stopping cases initialized stays false.
        int chkKeyRet = getDBHandler(context).checkEncryptionKey();
        if (chkKeyRet == -1)
        {
            phoneStateError = true;
            SsoLogger.debug("_SSO_MIG_, change key fail!");
            return;
        }
        else if (chkKeyRet == -2)
        {
            return;
        }

        // Holds the lock while the stored RSA key is cleared and the package list is prepared.
        synchronized (lock)
        {
            final PreferenceStore mPreferenceStore = new PreferenceStore(SSOInterface.context);
            // The stored RSA key is dropped on every initialization, so the first requestRsaKeys
            // call afterwards fetches a fresh key from the server.
            mPreferenceStore.putString("PREF_RSA_KID", null);
            mPreferenceStore.putString("PREF_RSA_MODULUS", null);
            mPreferenceStore.putString("PREF_RSA_EXPONENT", null);

            // The package list work runs only while initialized is still false; once it is true,
            // later calls only clear the key and reset the flags.
            if (!initialized)
            {
                // The stored flag defaults to "true", so an app that never completed the server
                // request below counts as a first run.
                boolean isFirstTime = "true".equalsIgnoreCase(mPreferenceStore.getRawString("PREF_IS_FIRST_TIME_V4", "true"));

                String[] arrPkgList = getDBHandler(SSOInterface.context).getPackageNames();
                // An empty stored package list forces the first-run path even when the flag says
                // otherwise.
                if (arrPkgList != null && arrPkgList.length > 0)
                {
                    SsoLogger.debugWithTag(SsoLogger.getTag(), "initialize packageNameList not null. isFirstTime false.");
                }
                else
                {
                    SsoLogger.debugWithTag(SsoLogger.getTag(), "initialize packageNameList null. isFirstTime true.");
                    isFirstTime = true;
                }

                // A first run loads the native list, saves it and starts a sync, then always asks
                // the server for its list.
                if (isFirstTime)
                {
                    String[] packageNames;
                    try
                    {
                        // The native list is "|"-separated, so "a|b|c" gives three names. If
                        // reading it throws, nothing is saved from it, and only the server answer
                        // below can fill the list.
                        packageNames = JNIModule.getPackageList().split("\\|");
                        try
                        {
                            // The native version is saved with the names; if only this call fails,
                            // the names are saved with a null version.
                            pkgListVersion = JNIModule.getPackageListVersion();
                        }
                        catch (Exception ex)
                        {
                            SsoLogger.warn(ex.toString());
                        }
                    }
                    catch (Exception ex)
                    {
                        packageNames = null;
                        SsoLogger.warn(ex.toString());
                    }

                    if (packageNames != null && packageNames.length > 0)
                    {
                        // The native list is saved with the library version, and the server answer
                        // below replaces it.
                        getDBHandler(SSOInterface.context).savePackageNames(pkgListVersion, packageNames);
                        // The sync manager receives this app's stored tokens before syncTokens
                        // starts the sync.
                        getSyncManager(SSOInterface.context).setMyTokens(getDBHandler(SSOInterface.context).getMyTokens());
                        syncTokens();
                    }

                    // The app list request carries only the client id as its oidc parameter, plus
                    // the device identifiers and the package name.
                    SSORequest ssoRequest = new SSORequest();

                    HashMap<String, String> oidc = new HashMap<>();
                    oidc.put("client_id", clientID);
                    ssoRequest.setClientType("ANDROID");
                    ssoRequest.setOidc(oidc);
                    ssoRequest.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
                    ssoRequest.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, false));
                    ssoRequest.getDeviceInfo().setAppName(SSOInterface.packageName);

                    // The request body is taken from a clone made before the validation call.
                    SSOBaseModel requestClone = (SSORequest) ssoRequest.clone();

                    // Checked against the "2002" rule set. An invalid request skips the server
                    // call and leaves the first-run flag unchanged, so the next process start
                    // tries again.
                    if (RequestUtils.validateRequest(ssoRequest, "2002"))
                    {
                        ApiClient httpClient = new ApiClient(SSOInterface.context);
                        httpClient.setBody(requestClone.getJsonString());

                        final long startTime = System.currentTimeMillis();
                        // The call is asynchronous, so initialized is set below before the answer
                        // arrives. The handler only updates the package list, preferences and the
                        // sync, and never touches lastResult or the ready gate.
                        httpClient.request("/sso/api/v1/applist.do", ApiClient.SendType.SEND_TYPE_JSON, new HttpCallback(new HttpCallback.HttpResponseListener()
                        {
                            @Override
                            public void onResponse(String resultCode, String resultBody)
                            {
                                if ("OK".equals(resultCode))
                                {
                                    SSOResponse ssoResponse = JsonUtil.fromJson(resultBody, SSOResponse.class);
                                    if (ssoResponse != null)
                                    {
                                        String errorCode = ssoResponse.getErrorCode();
                                        String today = "";
                                        // Only an answer with no error code and a non-empty list
                                        // replaces the stored package names.
                                        if ((errorCode == null || "".equals(ssoResponse.getErrorCode()))
                                                && ssoResponse.getAppPkgList() != null
                                                && ssoResponse.getAppPkgList().length > 0)
                                        {
                                            try
                                            {
                                                // Today's date in yyyyMMdd form becomes the list
                                                // version; if formatting fails, the empty string is
                                                // saved instead.
                                                today = CommonUtil.formatDate("yyyyMMdd", System.currentTimeMillis());
                                            }
                                            catch (ParseException ex)
                                            {
                                                SsoLogger.error(ex.getMessage());
                                            }
                                            // Replaces the list saved from the native library with
                                            // the server's list.
                                            getDBHandler(SSOInterface.context).savePackageNames(today, ssoResponse.getAppPkgList());

                                            // The first-run flag is cleared only after a
                                            // successful save, so a failed, erroneous or empty
                                            // answer makes the next initialization repeat this
                                            // request.
                                            mPreferenceStore.putRawString("PREF_IS_FIRST_TIME_V4", "false");

                                            if (ssoResponse.getVisibleType() != null)
                                            {
                                                mPreferenceStore.putString("PREF_VISIBLE_TYPE", ssoResponse.getVisibleType());
                                            }

                                            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", SSOInterface.packageName, "/sso/api/v1/applist.do," + (System.currentTimeMillis() - startTime));
                                        }
                                    }
                                    else
                                    {
                                        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", SSOInterface.packageName, "/sso/api/v1/applist.do," + (System.currentTimeMillis() - startTime));
                                    }
                                }

                                // A token sync starts after every answer, whether it was
                                // successful, an error, or not "OK" at all.
                                SSOInterface.requestSync();
                            }
                        }));
                    }
                }
            }

            // Reached on every path past the key check, even when no package list could be loaded,
            // so a missing list alone does not block later requests.
            initialized = true;
            ready = true;
        }
        SdkSession.end();
    }

    /**
     * True only after setThirdPartyApp was called with true.
     */
    public static boolean isThirdPartyApp()
    {
        return channelAppType == ChannelAppType.ChannelAppTypeThirdParty;
    }

    /**
     * A non-empty list opens the account selector with transfer and ID/password login off and no
     * link channel; the list's entries themselves are not passed on. An empty or null list instead
     * explains why: the initialization error while the SDK is uninitialized (after one retry),
     * otherwise COMMON_ERROR_NO_TOKENS.
     */
    ResultCode loginWithTokenList(Context context, HashMap<String, String> params, ArrayList<SSOToken> tokenList, ResultCallback callback)
    {
        ResultCode result;
        if (tokenList != null && tokenList.size() != 0)
        {
            SelectUserIdParam selectParam = new SelectUserIdParam();
            selectParam.setTransferLogin(false);
            selectParam.setIDPWLogin(false);
            selectParam.setMergeLoginID(null);
            selectParam.setTmapID(null);
            selectParam.setLinkChannelName(null);
            selectParam.setLinkChannelID(null);
            selectParam.setLinkIsRealName(false);

            result = showAccountSelector(params, selectParam, callback);
        }
        else if (!initialized)
        {
            if (SSOInterface.context != null && clientId != null)
            {
                initializeSDK(SSOInterface.context, clientId, clientName, channelLogin, realNameYN);
            }
            result = phoneStateError ? ResultCode.COMMON_ERROR_READ_PHONE_STATE : ResultCode.COMMON_ERROR_NOT_INITAILIZE;
        }
        else
        {
            result = ResultCode.COMMON_ERROR_NO_TOKENS;
        }
        return result;
    }

    /**
     * Builds one record per stored SSO token and access token and joins the records with ":". Each
     * record is "session,login,realYN" followed by whichever of the mdn id, email-verified and
     * mdn-verified values are not empty.
     */
    final String buildTokenInfo()
    {
        StringBuffer strb = new StringBuffer("");
        List<SSOToken> tokenList = getDBHandler(context).getSsoTokens();

        tokenList.addAll(getDBHandler(context).getAccessTokens());

        for (int i = 0; i < tokenList.size(); i++)
        {
            SSOToken token = tokenList.get(i);
            String sessionID = token.getSessionID();
            String loginID = token.getLoginID();
            String realYN = token.getRealYN();
            String ssoMdnID = token.getSsoMdnId();
            String emailVerifiedYN = token.getEmailVerifiedYn();
            String mdnVerifiedYn = token.getMdnVerifiedYn();

            strb.append(sessionID).append(",").append(loginID).append(",").append(realYN);

            // Empty optional fields are left out, not written empty. A token s1/id1/Y with only
            // emailVerified "N" gives "s1,id1,Y,N", so a trailing field's meaning depends on which
            // fields were present.
            if (!TextUtils.isEmpty(ssoMdnID))
            {
                strb.append(",").append(ssoMdnID);
            }

            if (!TextUtils.isEmpty(emailVerifiedYN))
            {
                strb.append(",").append(emailVerifiedYN);
            }

            if (!TextUtils.isEmpty(mdnVerifiedYn))
            {
                strb.append(",").append(mdnVerifiedYn);
            }

            if (i < tokenList.size() - 1)
            {
                strb.append(":");
            }
        }

        return strb.toString();
    }

    /**
     * Never changes the logging settings. With a stored context and a true argument it shows a
     * toast; in every case it writes the same debug line.
     */
    public static void setLogEnable(Boolean logEnable)
    {
        if (context != null)
        {
            if (logEnable)
            {
                Toast.makeText(context, "SSOInterface.setLogEnable is NOT allowed on PRODUCTION SDK", Toast.LENGTH_SHORT).show();
            }
        }
        Log.d("ssolib", "SSOInterface.setLogEnable is NOT allowed on PRODUCTION SDK");
    }

    /**
     * Takes seconds and stores milliseconds in DefaultConstants.timeoutMillis. Values under 5
     * become 5000 ms, values above the current setting leave it unchanged, and anything in between
     * is used as given. With 30000 ms stored, 3 gives 5000, 60 keeps 30000 and 10 gives 10000,
     * after which 20 is ignored because 10 s is now the upper bound.
     */
    public static void setRequestTimeout(int timeout)
    {
        try
        {
            if (timeout < 5)
            {
                SsoLogger.debugWithTag(SsoLogger.getTag(), "Timeout minimum value is 5 seconds. Request Timeout value is set to 5 seconds.");
                DefaultConstants.timeoutMillis = 5000;
            }
            else if (timeout > DefaultConstants.timeoutMillis / 1000)
            {
                // The current value is the upper bound, so this branch only logs.
                SsoLogger.debugWithTag(SsoLogger.getTag(), "Timeout maximum value is " + DefaultConstants.timeoutMillis / 1000 + " seconds. Request Timeout value is set to " + DefaultConstants.timeoutMillis / 1000 + " seconds.");
            }
            else
            {
                DefaultConstants.timeoutMillis = timeout * 1000;
            }
            SsoLogger.debugWithTag(SsoLogger.getTag(), "Request Timeout value is set to " + DefaultConstants.timeoutMillis / 1000 + " seconds");
        }
        catch (Exception ex)
        {
            SsoLogger.errorWithTag(SsoLogger.getTag(), ex.getMessage());
        }
    }

    /**
     * Never changes the server address: it shows a toast when a context is stored, writes a log
     * line and returns false.
     */
    public static boolean setServerURL(String preURL)
    {
        if (context != null)
        {
            Toast.makeText(context, "SSOInterface.setServerURL is NOT allowed on PRODUCTION SDK", Toast.LENGTH_SHORT).show();
        }

        Log.d("ssolib", "SSOInterface.setServerURL is NOT allowed on PRODUCTION SDK");
        return false;
    }

    /**
     * The caller's flag alone sets channelAppType; the native check below can only log a mismatch,
     * never override it.
     */
    public static void setThirdPartyApp(Context context, boolean isThirdPartyApp)
    {
        if (isThirdPartyApp)
        {
            channelAppType = ChannelAppType.ChannelAppTypeThirdParty;
        }
        else
        {
            channelAppType = ChannelAppType.ChannelAppTypeSKT;
        }

        try
        {
            // A native result of 1 counts as first-party, any other value as third-party. Passing
            // true when the native check returns 1 logs the warning and still leaves the
            // third-party type set. A failing check, such as one on a null context, is only
            // logged.
            int jniCheck = JNIModule.AuthCheck(context, CommonUtil.getPackageNameForUid(context, context.getApplicationInfo().uid));
            boolean isReallyThirdPartyApp = (jniCheck != 1);

            if (isReallyThirdPartyApp != isThirdPartyApp())
            {
                StringBuilder sb = new StringBuilder();
                sb.append("_GET_3RD_, !!! WARNING !!! setThirdPartyApp value is different with Self Auth. ");
                sb.append("mChannelAppType=").append(channelAppType);
                sb.append(", from Channel App value=").append(isThirdPartyApp ? "true" : "false");
                sb.append(", from JNI value=").append(isReallyThirdPartyApp ? "true" : "false");

                SsoLogger.error(sb.toString());
            }
        }
        catch (Exception ex)
        {
            SsoLogger.warn(ex.toString());
        }
    }

    /**
     * Runs an auto login for the given id through SsoLoginManager. Only the plain onResult answer
     * is wired up; it stores the code and map and finishes the request.
     */
    public void app2webSSOAutoLogin(Context context, final HashMap<String, String> params, String autoLoginID, boolean isLocalAutoLogin, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "app2webSSOAutoLogin");
        SdkSession.begin();
        try
        {
            // beginRequest claims the ready gate and stores the context; its failures go to the
            // catch below.
            beginRequest(context, params, callback);

            // ensureInitialized throws on every path, so an uninitialized SDK ends the call here
            // with the matching initialization error.
            if (!initialized)
            {
                ensureInitialized();
            }

            // The listener's other answers are empty, so this flow ends only through onResult.
            SsoLoginManager loginManager = new SsoLoginManager(context, params, SSOInterface.packageName, new SsoLoginManager.LoginResultListener()
            {
                @Override
                public void onResult(ResultCode resultCode, HashMap<String, String> resultMap)
                {
                    lastResult = resultCode;
                    SSOInterface.resultData = resultMap;

                    finishRequest(callback);
                }

                @Override
                public void onResultWithLoginId(ResultCode resultCode, HashMap<String, String> resultMap, String accessToken)
                {
                }

                @Override
                public void onResultWithTokens(ResultCode resultCode, HashMap<String, Object> resultMap, List<SSOToken> tokenList)
                {
                }

                @Override
                public void onServiceTypeRetry(LoginWithWebviewParam loginWithWebviewParam, String kind1Code)
                {
                }
            });

            loginManager.startAutoLogin(autoLoginID, isLocalAutoLogin);

        }
        catch (SsoException ex)
        {
            // A rejection because another request is running is answered through sendResult, so
            // finishRequest does not clear the running request's state or reopen its gate.
            if (ex.getResultCode() == ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED)
            {
                sendResult(context, callback, ex.getResultCode());
                return;
            }
            lastResult = ex.getResultCode();
            finishRequest(callback);
        }
    }

    /**
     * Starts the web flow with service type "40" for the given login id. The same sequence is used
     * by the other page methods below: a busy gate is answered at once, missing arguments are
     * delivered through finishRequest, and otherwise requestWebLogin runs the flow and finishes
     * the request when it ends.
     */
    public void authPassword(Context context, HashMap<String, String> paramData, final String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "authPassword");
        SdkSession.begin();
        // The busy answer goes through sendResult, which leaves lastResult and the other static
        // fields of the running request untouched.
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null || loginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            // The gate is cleared before requestWebLogin, whose asynchronous part can outlast this
            // method; finishRequest reopens it.
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("40");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(loginID);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            // COMMON_SUCCESS here only means the flow has started. Any other code, including the
            // initialization errors requestWebLogin returns directly, is delivered at once below.
            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "24".
     */
    public void changePassword(Context context, HashMap<String, String> paramData, final String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "changePassword");
        SdkSession.begin();

        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null || loginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("24");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(loginID);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "70".
     */
    public void changeToRealname(Context context, HashMap<String, String> paramData, final String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "changeToRealname");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null || loginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("70");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(loginID);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Logs in through a link channel. Both the link channel name and id are required, while the
     * login id may be null. The path depends on whether the device has a custom tabs service.
     */
    public void channelInfoLogin(Context context, HashMap<String, String> paramData, String linkChannelName, String linkChannelID, boolean linkIsRealName, String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "channelInfoLogin");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        // Unlike the other page methods, the login id is not checked; only the two link channel
        // fields must be non-empty.
        if (context == null || paramData == null || callback == null || TextUtils.isEmpty(linkChannelID) || TextUtils.isEmpty(linkChannelName))
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            SSOInterface.context = context;

            if (TextUtils.isEmpty(CustomTabsUtil.getDefaultPackage(context)))
            {
                // no custom tabs service: use the webview login
                RequestUtils.clearDatabase(SSOInterface.context);
                ready = false;

                LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                // The count is taken after clearDatabase: "81" when tokens remain, "80" otherwise.
                if (getDBHandler(context).getTokenCount() > 0)
                {
                    loginWithWebviewParam.setServiceType("81");
                }
                else
                {
                    loginWithWebviewParam.setServiceType("80");
                }
                loginWithWebviewParam.setServiceTypeChangeAble(false);
                loginWithWebviewParam.setLoginID(loginID);
                loginWithWebviewParam.setMergeLoginID(null);
                loginWithWebviewParam.setLocalAutoLogin(false);
                loginWithWebviewParam.setLinkChannelName(linkChannelName);
                loginWithWebviewParam.setLinkChannelID(linkChannelID);
                loginWithWebviewParam.setLinkIsRealName(linkIsRealName);
                lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
            }
            else
            {
                // With a custom tabs service, type "85" goes through launchAuthFlow and the ready
                // gate is not cleared here; launchAuthFlow refuses to start while its
                // CustomTabAuthResultActivity callback slot is occupied.
                LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                loginWithWebviewParam.setServiceType("85");
                loginWithWebviewParam.setLoginID(loginID);
                loginWithWebviewParam.setLinkChannelName(linkChannelName);
                loginWithWebviewParam.setLinkChannelID(linkChannelID);
                loginWithWebviewParam.setLinkIsRealName(linkIsRealName);
                lastResult = launchAuthFlow(paramData, loginWithWebviewParam, callback);
            }
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "56".
     */
    public void identityVerification(Context context, HashMap<String, String> paramData, final String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "identityVerification");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null || loginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;
            lastResult = ResultCode.COMMON_SUCCESS;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("56");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(loginID);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "20" and no login id, so only the context,
     * map and callback are checked.
     */
    public void joinMember(Context context, HashMap<String, String> paramData, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "joinMember");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("20");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(null);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "55".
     */
    public void mdnVerification(Context context, HashMap<String, String> paramData, final String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "mdnVerification");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null || loginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("55");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(loginID);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "21"; an optional session token in the
     * parameters is moved into the param.
     */
    public void viewMember(Context context, HashMap<String, String> paramData, final String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "viewMember");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null || loginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("21");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(loginID);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);

            // session_token is removed from the caller's map, which is then used as the request
            // parameters. The token therefore travels only through the param's session token
            // field; an empty value is dropped.
            String sessionToken = paramData.get("session_token");
            paramData.remove("session_token");

            if (!TextUtils.isEmpty(sessionToken))
            {
                loginWithWebviewParam.setSessionToken(sessionToken);
            }

            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as viewMember, with service type "26", including the move of session_token out
     * of the caller's map.
     */
    public void viewMemberSecurity(Context context, HashMap<String, String> paramData, final String loginID, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "viewMemberSecurity");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null || loginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("26");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(loginID);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);

            // Same move as in viewMember: the caller's map loses session_token and a non-empty
            // value goes into the param.
            String sessionToken = paramData.get("session_token");
            paramData.remove("session_token");

            if (!TextUtils.isEmpty(sessionToken))
            {
                loginWithWebviewParam.setSessionToken(sessionToken);
            }

            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "35" and no login id; the encrypted CI is
     * passed through unchecked and may be null.
     */
    public void connectAccount(Context context, HashMap<String, String> paramData, final String encryptedCI, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "linkMember");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("35");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(null);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            // The only page method that fills the encrypted CI field of the param.
            loginWithWebviewParam.setEncryptedCi(encryptedCI);
            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Opens "/auth/viewwebpage.do" in SSOActivity, with the caller's map as the oidc parameters
     * and serviceType in the body, then maps the page's answer onto a result code.
     */
    public void viewWebPage(Context context, final HashMap<String, String> paramData, final String serviceType, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "viewWebPage");
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        // Unlike the other page methods, invalid arguments are delivered right here, inside this
        // branch.
        if (context == null || paramData == null || callback == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
            finishRequest(callback);
        }
        else
        {
            ready = false;
            SSOInterface.context = context;
            new PreferenceStore(context);

            SSORequest ssoRequest = new SSORequest();
            // The caller's map is used as the oidc parameters as it stands, with no keys removed.
            ssoRequest.setOidc(paramData);
            ssoRequest.setClientType("ANDROID");
            ssoRequest.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
            ssoRequest.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
            ssoRequest.getDeviceInfo().setAppName(packageName);
            ssoRequest.getBodyData().setServiceType(serviceType);
            new ApiClient(SSOInterface.context).setBody(ssoRequest.getJsonString());

            // openWebView returns as soon as the page is launched; the callback below runs later,
            // when SSOActivity answers through pendingCallback.
            lastResult = openWebView(ssoRequest, "/auth/viewwebpage.do", paramData, new ResponseCallback()
            {
                @Override
                public void onResponse(String resultCode, String responseBody)
                {
                    HashMap<String, String> resultData2 = null;
                    // The static result map is reset, so an earlier request's data cannot reach
                    // this result; only a server error below fills it again.
                    resultData = null;
                    lastResult = ResultCode.COMMON_SUCCESS;

                    // An "OK" answer is parsed as a JSON map. Unparseable or null content gives
                    // COMMON_ERROR_RESULT_TYPE_ERROR, a non-empty "error" entry gives the server
                    // error and returns the whole map, and anything else is success with no data.
                    if ("OK".equals(resultCode))
                    {
                        try
                        {
                            resultData2 = JsonUtil.fromJson(responseBody, HashMap.class);
                        }
                        catch (Exception exp)
                        {
                            lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
                        }

                        if (resultData2 == null)
                        {
                            lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
                        }
                        else if (resultData2.containsKey("error") && !"".equals(resultData2.get("error")))
                        {
                            lastResult = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
                            resultData = resultData2;
                        }
                        else
                        {
                            lastResult = ResultCode.COMMON_SUCCESS;
                        }
                    }
                    else if ("CANCEL".equals(resultCode))
                    {
                        // "CANCEL", "SSL_VERIFY_FAIL" and "FAIL" map to user cancel, SSL error and
                        // network error; any other status maps to the result-type error.
                        lastResult = ResultCode.COMMON_ERROR_USER_CANCEL;
                    }
                    else if ("SSL_VERIFY_FAIL".equals(resultCode))
                    {
                        lastResult = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
                    }
                    else if ("FAIL".equals(resultCode))
                    {
                        lastResult = ResultCode.COMMON_ERROR_NETWORK_ERROR;
                    }
                    else
                    {
                        lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
                    }

                    // Every page answer ends the request here, whatever its status.
                    finishRequest(callback);
                }
            });

            if (lastResult != ResultCode.COMMON_SUCCESS)
            {
                finishRequest(callback);
            }
        }
    }

    // The loginID needs to be the one from the sso login ID list answer.
    public void ssoAutoLogin(Context context, final HashMap<String, String> params, final String ssoLoginID, final boolean isWidget, final boolean isLocalAutoLogin, final boolean isBackground, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "ssoAutoLogin");
        SsoLogger.debug("ssoLoginID=" + ssoLoginID + ", isWidget=" + isWidget + ", isLocalAutoLogin=" + isLocalAutoLogin + ", isBackground=" + isBackground);
        SdkSession.begin();

        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        // ssoLoginID is required here; the id must match a stored token or a server list entry to
        // get past the checks below.
        if (context == null || params == null || callback == null || ssoLoginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            // Looked up once up front because both the unified branch and its fallbacks use it;
            // null means no access token is stored for this id.
            String accessToken = getDBHandler(context).getAccessTokenById(ssoLoginID);

            SSOToken ssoToken = null;
            // After migration, a token from the last ssoLoginIdList answer is preferred over the
            // stored access token. Local auto login skips that list and goes straight to the
            // stored access token.
            if (RequestUtils.isMigratedToUnified(SSOInterface.context))
            {
                if (ssoTokenList != null && ssoTokenList.size() > 0 && !isLocalAutoLogin)
                {
                    SsoLogger.debugWithTag(SsoLogger.getTag(), "ssoTokenList not null");

                    // With list entries for "a" and "b" and ssoLoginID "b", the second entry is
                    // picked. A null entry or one without a login id is skipped, and an id found
                    // in neither the list nor the access tokens gives COMMON_ERROR_NO_TOKENS.
                    for (int i = 0; i < ssoTokenList.size(); i++)
                    {
                        SSOToken tmpToken = ssoTokenList.get(i);

                        if (tmpToken != null && !TextUtils.isEmpty(tmpToken.getLoginID()))
                        {
                            if (ssoLoginID.equals(tmpToken.getLoginID()))
                            {
                                ssoToken = tmpToken;
                                break;
                            }
                        }
                    }

                    if (ssoToken != null)
                    {
                        SsoLogger.debugWithTag(SsoLogger.getTag(), "ssoToken find. progress exchangeSSOToken4AccessToken");
                        // The list is replaced by an empty one before the exchange, so later auto
                        // logins use the stored access token until ssoLoginIdList fetches a new
                        // list.
                        ssoTokenList = new ArrayList<>();
                        lastResult = exchangeSsoToken(params, ssoToken, callback);
                    }
                    else if (accessToken != null)
                    {
                        // unifiedSsoAutoLogin receives the login id, not the access token value;
                        // the stored access token only decides that this path can be taken.
                        lastResult = unifiedSsoAutoLogin(params, ssoLoginID, isWidget, isBackground, callback);
                    }
                    else
                    {
                        lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                    }
                }
                else if (accessToken != null)
                {
                    SsoLogger.debugWithTag(SsoLogger.getTag(), "ssoTokenList null. progress unifiedSSOAutoLogin");
                    lastResult = unifiedSsoAutoLogin(params, ssoLoginID, isWidget, isBackground, callback);
                }
                else
                {
                    lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                }
            }
            else
            {
                // Before migration the SSO token comes from the database, keyed by id and the
                // local-auto-login flag.
                ssoToken = getDBHandler(SSOInterface.context).getSsoToken(ssoLoginID, isLocalAutoLogin);

                if (ssoToken == null)
                {
                    // Same retry as in the helpers: the attempt runs with the stored settings, yet
                    // this call still reports the initialization error.
                    if (!initialized)
                    {
                        if (SSOInterface.context != null && clientId != null)
                        {
                            initializeSDK(SSOInterface.context, clientId, clientName, channelLogin, realNameYN);
                        }
                        if (phoneStateError)
                        {
                            lastResult = ResultCode.COMMON_ERROR_READ_PHONE_STATE;
                        }
                        else
                        {
                            lastResult = ResultCode.COMMON_ERROR_NOT_INITAILIZE;
                        }
                    }
                    else
                    {
                        lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                    }
                }
                else
                {
                    // The found token is passed along too, so loginWithSsoToken does not look it
                    // up again.
                    LoginWithUserIdParam loginWithUserIdParam = new LoginWithUserIdParam();
                    loginWithUserIdParam.setSsoLoginID(ssoLoginID);
                    loginWithUserIdParam.setServiceType("12"); // sso autologin
                    loginWithUserIdParam.setMergeLoginID(null);
                    loginWithUserIdParam.setRetry(false);
                    loginWithUserIdParam.setWidget(isWidget);
                    loginWithUserIdParam.setShowLoadingPopup(false);
                    loginWithUserIdParam.setLocalAutoLogin(isLocalAutoLogin);
                    loginWithUserIdParam.setBackground(isBackground);
                    loginWithUserIdParam.setLinkChannelID(null);
                    loginWithUserIdParam.setLinkChannelName(null);
                    loginWithUserIdParam.setLinkIsRealName(false);

                    lastResult = loginWithSsoToken(params, loginWithUserIdParam, ssoToken, callback);
                }
            }
        }
        // An error set on any branch, including COMMON_ERROR_NO_TOKENS, is delivered here; success
        // means an asynchronous step now owns the request.
        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Auto login for a link channel. After migration it needs any stored access token, not one for
     * this id, and runs type "87" through launchAuthFlow. Before migration it needs the SSO token
     * for the id and runs type "82" through loginWithUserId.
     */
    public void channelInfoSSOAutoLogin(Context context, HashMap<String, String> oidc, String linkChannelID, boolean linkIsRealName, boolean linkIsAgreeProcess, final String ssoLoginID, final boolean isLocalAutoLogin, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "ssoAutoLogin");
        SsoLogger.debug("ssoLoginID=" + ssoLoginID + ", isLocalAutoLogin=" + isLocalAutoLogin);

        SdkSession.begin();

        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        // The link channel id is required; the link channel name is not a parameter of this
        // method.
        if (context == null || oidc == null || callback == null || ssoLoginID == null || TextUtils.isEmpty(linkChannelID))
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            SSOInterface.context = context;

            // The migration state decides the path; the access token is read without the id, so
            // any stored access token allows the call.
            if (RequestUtils.isMigratedToUnified(context))
            {
                String accessToken = getDBHandler(SSOInterface.context).getAccessToken();

                if (TextUtils.isEmpty(accessToken))
                {
                    lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                }
                else
                {
                    LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                    loginWithWebviewParam.setLoginID(ssoLoginID);
                    loginWithWebviewParam.setServiceType("87"); // SSO Autologin by Sessionid Service Type.
                    loginWithWebviewParam.setIsWidget(false);
                    loginWithWebviewParam.setIsBackground(false);
                    loginWithWebviewParam.setLinkChannelID(linkChannelID);
                    loginWithWebviewParam.setLinkIsRealName(linkIsRealName);
                    loginWithWebviewParam.setLinkIsAgreeProcess(linkIsAgreeProcess);
                    lastResult = launchAuthFlow(oidc, loginWithWebviewParam, callback);
                }
            }
            else
            {
                ready = false;

                // loginWithUserId looks the token up again by id and flag, so this lookup only
                // decides whether the call can go ahead.
                SSOToken ssoToken = getDBHandler(SSOInterface.context).getSsoToken(ssoLoginID, isLocalAutoLogin);

                if (ssoToken == null)
                {
                    if (!initialized)
                    {
                        if (SSOInterface.context != null && clientId != null)
                        {
                            initializeSDK(SSOInterface.context, clientId, clientName, channelLogin, realNameYN);
                        }

                        if (phoneStateError)
                        {
                            lastResult = ResultCode.COMMON_ERROR_READ_PHONE_STATE;
                        }
                        else
                        {
                            lastResult = ResultCode.COMMON_ERROR_NOT_INITAILIZE;
                        }
                    }
                    else
                    {
                        lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                    }
                }
                else
                {
                    LoginWithUserIdParam loginWithUserIdParam = new LoginWithUserIdParam();

                    loginWithUserIdParam.setSsoLoginID(ssoLoginID);
                    loginWithUserIdParam.setServiceType("82"); // SSO Autologin Service Type.
                    loginWithUserIdParam.setMergeLoginID(null);
                    loginWithUserIdParam.setRetry(false);
                    loginWithUserIdParam.setWidget(false);
                    loginWithUserIdParam.setShowLoadingPopup(false);
                    loginWithUserIdParam.setLocalAutoLogin(isLocalAutoLogin);
                    loginWithUserIdParam.setBackground(false);
                    loginWithUserIdParam.setLinkChannelID(linkChannelID);
                    loginWithUserIdParam.setLinkIsRealName(linkIsRealName);
                    loginWithUserIdParam.setLinkIsAgreeProcess(linkIsAgreeProcess);

                    lastResult = loginWithUserId(oidc, loginWithUserIdParam, callback);
                }
            }
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same as channelInfoSSOAutoLogin with a required multi-app link code, which goes into both
     * param kinds. The callback type splits the multi_app_link_tokens entry out of the final
     * result.
     */
    public void multiChannelInfoSSOAutoLogin(Context context, HashMap<String, String> oidc, String linkChannelID, String multiAppLinkCode, boolean linkIsRealName, boolean linkIsAgreeProcess, final String ssoLoginID, final boolean isLocalAutoLogin, final MultiAppLinkResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "multiChannelInfoSSOAutoLogin");
        SsoLogger.debug("ssoLoginID=" + ssoLoginID + ", isLocalAutoLogin=" + isLocalAutoLogin);

        SdkSession.begin();

        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        // Adds the multi-app link code to the required arguments of channelInfoSSOAutoLogin.
        if (context == null || oidc == null || callback == null || ssoLoginID == null || TextUtils.isEmpty(linkChannelID) || TextUtils.isEmpty(multiAppLinkCode))
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            SSOInterface.context = context;

            if (RequestUtils.isMigratedToUnified(context))
            {
                String accessToken = getDBHandler(SSOInterface.context).getAccessToken();

                if (TextUtils.isEmpty(accessToken))
                {
                    lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                }
                else
                {
                    LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                    loginWithWebviewParam.setLoginID(ssoLoginID);
                    loginWithWebviewParam.setServiceType("87"); // SSO Autologin by Sessionid Service Type.
                    loginWithWebviewParam.setIsWidget(false);
                    loginWithWebviewParam.setIsBackground(false);
                    loginWithWebviewParam.setLinkChannelID(linkChannelID);
                    // The code is passed through the param to the flow; the tokens it yields come
                    // back in the result as multi_app_link_tokens.
                    loginWithWebviewParam.setMultiAppLinkCode(multiAppLinkCode);
                    loginWithWebviewParam.setLinkIsRealName(linkIsRealName);
                    loginWithWebviewParam.setLinkIsAgreeProcess(linkIsAgreeProcess);
                    lastResult = launchAuthFlow(oidc, loginWithWebviewParam, callback);
                }
            }
            else
            {
                ready = false;

                SSOToken ssoToken = getDBHandler(SSOInterface.context).getSsoToken(ssoLoginID, isLocalAutoLogin);

                if (ssoToken == null)
                {
                    if (!initialized)
                    {
                        if (SSOInterface.context != null && clientId != null)
                        {
                            initializeSDK(SSOInterface.context, clientId, clientName, channelLogin, realNameYN);
                        }

                        if (phoneStateError)
                        {
                            lastResult = ResultCode.COMMON_ERROR_READ_PHONE_STATE;
                        }
                        else
                        {
                            lastResult = ResultCode.COMMON_ERROR_NOT_INITAILIZE;
                        }
                    }
                    else
                    {
                        lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                    }
                }
                else
                {
                    LoginWithUserIdParam loginWithUserIdParam = new LoginWithUserIdParam();

                    loginWithUserIdParam.setSsoLoginID(ssoLoginID);
                    loginWithUserIdParam.setServiceType("82"); // SSO Autologin Service Type.
                    loginWithUserIdParam.setMergeLoginID(null);
                    loginWithUserIdParam.setRetry(false);
                    loginWithUserIdParam.setWidget(false);
                    loginWithUserIdParam.setShowLoadingPopup(false);
                    loginWithUserIdParam.setLocalAutoLogin(isLocalAutoLogin);
                    loginWithUserIdParam.setBackground(false);
                    loginWithUserIdParam.setLinkChannelID(linkChannelID);
                    loginWithUserIdParam.setMultiAppLinkCode(multiAppLinkCode);
                    loginWithUserIdParam.setLinkIsRealName(linkIsRealName);
                    loginWithUserIdParam.setLinkIsAgreeProcess(linkIsAgreeProcess);

                    lastResult = loginWithUserId(oidc, loginWithUserIdParam, callback);
                }
            }
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Chooses which token tells the server about the logout. After migration, a matching token
     * from the last ssoLoginIdList answer is used, else the stored access token; before migration,
     * the stored SSO token. Each path ends in logoutInternal.
     */
    public void ssoLogout(Context context, HashMap<String, String> params, final String ssoLoginID, final boolean isLocalAutoLogin, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "ssoLogout");
        SsoLogger.debug("ssoLoginID=" + ssoLoginID + ", isLocalAutoLogin=" + isLocalAutoLogin);
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || params == null || callback == null || ssoLoginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            if (RequestUtils.isMigratedToUnified(context))
            {
                // Local auto login never uses the server list, as in ssoAutoLogin.
                if (ssoTokenList != null && ssoTokenList.size() > 0 && !isLocalAutoLogin)
                {
                    boolean isExist = false;
                    SSOToken tmpToken = null;

                    for (int i = 0; i < ssoTokenList.size(); i++)
                    {
                        tmpToken = ssoTokenList.get(i);

                        if (ssoLoginID.equals(tmpToken.getLoginID()))
                        {
                            // The matching entry leaves the list before the server call, whatever
                            // the call's outcome.
                            ssoTokenList.remove(i);

                            SsoLogger.debugWithTag(SsoLogger.getTag(), "found ssoTokenList");

                            lastResult = logoutBySsoToken(context, params, ssoLoginID, true, isLocalAutoLogin, tmpToken, callback);
                            isExist = true;
                            break;
                        }
                    }

                    // No list entry matched, so the stored access token for the id is used; if
                    // none is stored, COMMON_ERROR_NO_TOKENS is delivered below.
                    if (!isExist)
                    {
                        SsoLogger.debugWithTag(SsoLogger.getTag(), "is not found ssoTokenList");
                        lastResult = logoutByAccessToken(context, params, ssoLoginID, true, isLocalAutoLogin, callback);
                    }
                }
                else
                {
                    lastResult = logoutByAccessToken(context, params, ssoLoginID, true, isLocalAutoLogin, callback);
                }
            }
            else
            {
                // logoutInternal looks up the SSO token for the id and flag itself and, if none is
                // stored, still sends the request without a token.
                lastResult = logout(context, params, ssoLoginID, true, isLocalAutoLogin, callback);
            }
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Same sequence as authPassword, with service type "23" and no login id.
     */
    public void resetPassword(Context context, HashMap<String, String> paramData, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "resetPassword");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || paramData == null || callback == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("23");
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(null);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);

            lastResult = requestWebLogin(paramData, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Answers a call without touching the shared request state. It builds its own error map and
     * calls the callback, on the UI thread when the context is an Activity and directly otherwise.
     * It neither ends the SDK session nor reopens the ready gate.
     */
    private static void sendResult(Context context, final ResultCallback callback, ResultCode code)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK send Result", "success", packageName, "sendResult");

        final HashMap<String, String> result = new HashMap<>();
        // With a null code no callback is made at all.
        if (code != null)
        {
            result.put("error", code.getCode());
            result.put("error_description", code.getMessage());

            // Any other context, including null, makes the callback run on the current thread.
            if (context instanceof Activity)
            {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (callback != null)
                        {
                            callback.onResult(result);
                        }
                    }
                });
            }
            else if (callback != null)
            {
                callback.onResult(result);
            }
        }
    }

    /**
     * Ends the current request: posts a SendResultTask with the current context, result map, code
     * and callback, then clears the per-request state and reopens the ready gate. A null
     * lastResult sends nothing but still clears that state.
     */
    static void finishRequest(ResultCallback callback)
    {
        if (resultData == null)
        {
            resultData = new HashMap<>();
        }

        if (lastResult != null)
        {
            // execute captures these references now, so the resets below do not reach the task.
            new SendResultTask().execute(context, resultData, lastResult, callback);
        }

        lastResult = null;
        resultData = null;
        resultObjects = null;
        pendingCallback = null;
        ready = true;

        // Also empties the custom tab callback slot, so launchAuthFlow can start a new flow
        // afterwards.
        CustomTabAuthResultActivity.clearCallback();
    }

    /**
     * Cancels the call in pendingHttp, if any, and forgets it. No result is delivered from here,
     * and the gate is left as it is.
     */
    static void cancelPendingRequest()
    {
        ApiClient httpClient = pendingHttp;
        if (httpClient != null)
        {
            httpClient.cancel();
            pendingHttp = null;
        }
    }

    // fetches the server RSA key unless one is already stored, then reports "OK" or "FAIL"
    private static ResultCode requestRsaKeys(SSORequest ssoRequest, final boolean isBackground, final ResponseCallback miniCallback)
    {
        // While uninitialized, the error is returned without calling miniCallback, so callers must
        // treat a non-success return as the end of the step.
        if (!initialized)
        {
            if ((context != null) && (clientId != null))
            {
                initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            else
            {
                return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
            }
        }

        final PreferenceStore mPreferenceStore = new PreferenceStore(context);

        // An empty stored key id means no key. initializeSDK clears it, so the first call after
        // each initialization goes to the server.
        if ("".equals(mPreferenceStore.getString("PREF_RSA_KID", "")))
        {
            // The key request is built on a clone of the caller's request, with device fields, the
            // package name and use type "API".
            SSORequest requestClone = (SSORequest) ssoRequest.clone();
            requestClone.setClientType("ANDROID");
            requestClone.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
            requestClone.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
            requestClone.getDeviceInfo().setAppName(packageName);
            requestClone.getBodyData().setUseType("API");

            if (!RequestUtils.validateRequest(requestClone, "2003"))
            {
                return ResultCode.COMMON_ERROR_INVAILD_PARAM;
            }

            ApiClient httpClient = new ApiClient(SSOInterface.context);
            httpClient.setBackground(isBackground);
            httpClient.setBody(requestClone.getJsonString());

            final long startTime = System.currentTimeMillis();
            // The key id, modulus and exponent are stored only for an answer without an error
            // code. Any other outcome, including a null pointer while reading the answer, reports
            // "FAIL" to miniCallback.
            httpClient.request("/auth/api/v1/keys.do", ApiClient.SendType.SEND_TYPE_JSON, new HttpCallback(new HttpCallback.HttpResponseListener()
            {
                @Override
                public void onResponse(String resultCode, String responseBody)
                {
                    pendingHttp = null;

                    boolean responseOk = "OK".equals(resultCode);
                    boolean hasRSAKey = false;
                    if (responseOk)
                    {
                        try
                        {
                            SSOResponse ssoResponse = JsonUtil.fromJson(responseBody, SSOResponse.class);
                            if ((ssoResponse != null) && ((ssoResponse.getErrorCode() == null) || ("".equals(ssoResponse.getErrorCode()))))
                            {
                                mPreferenceStore.putString("PREF_RSA_KID", ssoResponse.getKid());
                                mPreferenceStore.putString("PREF_RSA_MODULUS", ssoResponse.getN());
                                mPreferenceStore.putString("PREF_RSA_EXPONENT", ssoResponse.getE());

                                hasRSAKey = true;
                            }
                        }
                        catch (NullPointerException ex)
                        {
                            SsoLogger.error(ex.getMessage());
                        }
                    }

                    if (hasRSAKey)
                    {
                        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", packageName, "/auth/api/v1/keys.do," + (System.currentTimeMillis() - startTime));
                        miniCallback.onResponse("OK", null);
                    }
                    else
                    {
                        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", packageName, "/auth/api/v1/keys.do," + (System.currentTimeMillis() - startTime));
                        miniCallback.onResponse("FAIL", null);
                    }
                }
            }));

            // Stored after the request call so cancelPendingRequest can stop it; the response
            // handler clears it.
            pendingHttp = httpClient;
        }
        else
        {
            // With a key already stored, miniCallback runs with "OK" before this method returns,
            // so the caller's next step executes inside this call.
            miniCallback.onResponse("OK", null);
        }

        // COMMON_SUCCESS only means the key is stored or being fetched; the outcome of a fetch
        // arrives through miniCallback.
        return ResultCode.COMMON_SUCCESS;
    }

    /**
     * Blocking version of requestRsaKeys. It returns COMMON_SUCCESS when a key is stored or
     * fetched, COMMON_ERROR_INVAILD_PARAM when the key request fails validation, and
     * COMMON_ERROR_NETWORK_ERROR for any failed or error answer, besides the initialization
     * errors.
     */
    static ResultCode requestRsaKeysSync(SSORequest ssoRequest)
    {
        if (!initialized)
        {
            if ((context != null) && (clientId != null))
            {
                initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            else
            {
                return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
            }
        }

        PreferenceStore mPreferenceStore = new PreferenceStore(context);

        if ("".equals(mPreferenceStore.getString("PREF_RSA_KID", "")))
        {
            SSORequest requestClone = (SSORequest) ssoRequest.clone();
            requestClone.setClientType("ANDROID");
            requestClone.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
            requestClone.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
            requestClone.getDeviceInfo().setAppName(packageName);
            requestClone.getBodyData().setUseType("API");

            if (RequestUtils.validateRequest(requestClone, "2003"))
            {
                HttpSyncClient httpClient = new HttpSyncClient(SSOInterface.context);
                httpClient.setPath("/auth/api/v1/keys.do");
                httpClient.setBody(requestClone.getJsonString());

                long startTime = System.currentTimeMillis();
                // Runs on the calling thread, and the method waits here for the server's answer.
                HttpSyncResponse syncResponse = httpClient.execute();

                boolean hasRSAKey = false;

                // A transport failure and an answer carrying an error code both end as
                // COMMON_ERROR_NETWORK_ERROR below.
                if ("OK".equals(syncResponse.getResultCode()))
                {
                    try
                    {
                        SSOResponse ssoResponse = JsonUtil.fromJson(syncResponse.getResult(), SSOResponse.class);
                        if ((ssoResponse != null) && ((ssoResponse.getErrorCode() == null) || ("".equals(ssoResponse.getErrorCode()))))
                        {
                            mPreferenceStore.putString("PREF_RSA_KID", ssoResponse.getKid());
                            mPreferenceStore.putString("PREF_RSA_MODULUS", ssoResponse.getN());
                            mPreferenceStore.putString("PREF_RSA_EXPONENT", ssoResponse.getE());

                            hasRSAKey = true;
                        }
                    }
                    catch (NullPointerException ex)
                    {
                        SsoLogger.error(ex.getMessage());
                    }
                }

                if (hasRSAKey)
                {
                    SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", packageName, "/auth/api/v1/keys.do," + (System.currentTimeMillis() - startTime));
                    return ResultCode.COMMON_SUCCESS;
                }

                SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", packageName, "/auth/api/v1/keys.do," + (System.currentTimeMillis() - startTime));
                return ResultCode.COMMON_ERROR_NETWORK_ERROR;
            }
            return ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        return ResultCode.COMMON_SUCCESS;
    }

    /**
     * WebView login entry. It clears the database and hands over to ssoLogin, which repeats the
     * ready and argument checks and claims the gate.
     */
    private void startLogin(Context context, final HashMap<String, String> params, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "login");
        SdkSession.begin();

        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || params == null || callback == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            SSOInterface.context = context;

            // The database is cleared before ssoLogin reads its token list, so ssoLogin sees the
            // store as clearDatabase leaves it.
            RequestUtils.clearDatabase(context);

            ssoLogin(context, params, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Chooses the flow by the default custom tabs package, looked up with the stored
     * SSOInterface.context rather than the argument. No package means the WebView login of
     * startLogin; any package means loginByInApp with service type "90".
     */
    public void login(Context context, final HashMap<String, String> params, final ResultCallback callback)
    {
        // The stored context is the one from the previous call or initializeSDK; the context
        // argument is only used once a flow starts.
        String serviceName = CustomTabsUtil.getDefaultPackage(SSOInterface.context);
        SsoLogger.debugWithTag(SsoLogger.getTag(), "login InApp packageName:" + serviceName);

        if (TextUtils.isEmpty(serviceName))
        {
            SsoLogger.debugWithTag(SsoLogger.getTag(), "unable customtabs service. execute webview");
            startLogin(context, params, callback);
        }
        else
        {
            SsoLogger.debugWithTag(SsoLogger.getTag(), "enable customtabs service. packageName:" + serviceName);
            loginByInApp(context, params, null, callback);
        }
    }

    /**
     * An empty service name returns without calling the callback. A service that resolves to a
     * package is remembered in customTabsServiceName; one that does not falls back to the WebView
     * login.
     */
    public void loginForceInApp(Context context, final HashMap<String, String> params, String customTabsServiceName, final ResultCallback callback)
    {
        if (TextUtils.isEmpty(customTabsServiceName))
        {
            SsoLogger.debugWithTag(SsoLogger.getTag(), "customTabsServiceName is null");
            return;
        }
        String serviceName = CustomTabsUtil.getPackageForService(context, customTabsServiceName);
        SsoLogger.debugWithTag(SsoLogger.getTag(), "login InApp packageName:" + serviceName);
        if (TextUtils.isEmpty(serviceName))
        {
            SsoLogger.debugWithTag(SsoLogger.getTag(), "unable customtabs service. execute webview");
            startLogin(context, params, callback);
        }
        else
        {
            SsoLogger.debugWithTag(SsoLogger.getTag(), "enable customtabs service. packageName:" + serviceName);
            // Kept for AuthCallbackWrapper.onServiceTypeRetry, which resolves the same service
            // again instead of the default package.
            SSOInterface.customTabsServiceName = customTabsServiceName;
            loginByInApp(context, params, null, callback);
        }
    }

    /**
     * For first-party apps, decides between ID/password login ("10") and SSO login ("11") from the
     * stored tokens and the parameters. Third-party apps are handed to CallerAppVerifier.
     */
    private void ssoLogin(Context context, final HashMap<String, String> params, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "ssoLogin");
        SdkSession.begin();

        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || params == null || callback == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            ready = false;
            SSOInterface.context = context;

            // Third-party callers do not reach the stored token list; verification runs instead.
            if (isThirdPartyApp())
            {
                new CallerAppVerifier(context, params, callback).startVerification();
                // lastResult is set to null so the check at the end does not finish the request
                // while verification runs.
                lastResult = null;
            }
            else
            {
                ArrayList<SSOToken> tokenList = getDBHandler(SSOInterface.context).getSsoTokens();

                String tmapID = params.get("recommended_id");
                boolean isSsoLogin = true;

                if (!TextUtils.isEmpty(tmapID))
                {
                    // A recommended id that is among the stored tokens keeps "11". One that is not
                    // gives "10" with up to two stored tokens, and opens the account selector with
                    // three or more.
                    isSsoLogin = isLoginIdRegistered(context, tmapID);
                    // an unknown recommended id with a full account list goes to the account selector
                    if (!isSsoLogin && tokenList.size() >= 3)
                    {
                        SelectUserIdParam selectParam = new SelectUserIdParam();
                        selectParam.setTransferLogin(false);
                        selectParam.setIDPWLogin(true);
                        selectParam.setMergeLoginID(null);
                        selectParam.setTmapID(tmapID);
                        selectParam.setLinkChannelName(null);
                        selectParam.setLinkChannelID(null);
                        selectParam.setLinkIsRealName(false);
                        lastResult = showAccountSelector(params, selectParam, callback);
                        // The return skips the final check, so the selector's answer decides when
                        // the request ends.
                        return;
                    }
                }
                else
                {
                    // Without a recommended id, an empty store or force_id_pwd_login_yn of "Y"
                    // (any case) gives "10"; otherwise "11".
                    String forceIdPwLogin = params.get("force_id_pwd_login_yn");
                    if (tokenList.size() <= 0)
                    {
                        isSsoLogin = false;
                    }

                    if ("Y".equalsIgnoreCase(forceIdPwLogin))
                    {
                        isSsoLogin = false;
                    }
                }

                SsoLogger.debugWithTag(SsoLogger.getTag(), "isSsoLogin:" + isSsoLogin);

                LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                loginWithWebviewParam.setServiceType(isSsoLogin ? "11" : "10");
                loginWithWebviewParam.setServiceTypeChangeAble(false);
                loginWithWebviewParam.setLoginID(null);
                loginWithWebviewParam.setMergeLoginID(null);
                loginWithWebviewParam.setLocalAutoLogin(false);
                loginWithWebviewParam.setLinkChannelName(null);
                loginWithWebviewParam.setLinkChannelID(null);
                loginWithWebviewParam.setLinkIsRealName(false);
                lastResult = requestWebLogin(params, loginWithWebviewParam, callback);
            }
        }

        // lastResult is copied so that the null left by the third-party branch is not passed to
        // finishRequest.
        ResultCode result = lastResult;
        if (result != null && result != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Logs out with the stored access token for the id, or returns COMMON_ERROR_NO_TOKENS without
     * contacting the server when none is stored.
     */
    protected static ResultCode logoutByAccessToken(Context context, HashMap<String, String> params, String ssoLoginID, boolean isUserLogout, boolean isLocalAutoLogin, ResultCallback callback)
    {
        SsoLogger.debugWithTag(SsoLogger.getTag(), "logoutByAccessToken");

        String accessToken = getDBHandler(context).getAccessTokenById(ssoLoginID);

        if (!TextUtils.isEmpty(accessToken))
        {
            return logoutInternal(context, params, ssoLoginID, isUserLogout, isLocalAutoLogin, accessToken, null, callback);
        }
        return ResultCode.COMMON_ERROR_NO_TOKENS;
    }

    /**
     * Uses the given SSO token instead of a database lookup; no access token is sent.
     */
    protected static ResultCode logoutBySsoToken(Context context, HashMap<String, String> params, String ssoLoginID, boolean isUserLogout, boolean isLocalAutoLogin, SSOToken ssoToken, ResultCallback callback)
    {
        SsoLogger.debugWithTag(SsoLogger.getTag(), "logoutBySSOToken");

        return logoutInternal(context, params, ssoLoginID, isUserLogout, isLocalAutoLogin, null, ssoToken, callback);
    }

    /**
     * Passes neither token, so logoutInternal falls back to the stored SSO token for the id and
     * flag.
     */
    protected static ResultCode logout(Context context, HashMap<String, String> params, String ssoLoginID, boolean isUserLogout, boolean isLocalAutoLogin, ResultCallback callback)
    {
        return logoutInternal(context, params, ssoLoginID, isUserLogout, isLocalAutoLogin, null, null, callback);
    }

    /**
     * Fetches the RSA key, builds an encrypted logout request and sends it to
     * "/sso/api/v1/ssologout.do"; the local token is deleted only after a successful answer. The
     * returned code covers only initialization and the key step, and every later outcome goes
     * through finishRequest.
     */
    protected static ResultCode logoutInternal(Context context, HashMap<String, String> params, final String ssoLoginID, final boolean isUserLogout, final boolean isLocalAutoLogin, final String accessToken, final SSOToken ssoToken, final ResultCallback callback)
    {
        final PreferenceStore mPreferenceStore = new PreferenceStore(SSOInterface.context);

        // As in the other helpers, an uninitialized SDK returns its error without starting
        // anything.
        if (!initialized)
        {
            if ((SSOInterface.context != null) && (clientId != null))
            {
                initializeSDK(SSOInterface.context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            else
            {
                return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
            }
        }

        // The caller's parameters become the oidc part of both the key request and the logout
        // request.
        final SSORequest ssoRequest = new SSORequest();
        ssoRequest.setOidc(params);

        return lastResult = requestRsaKeys(ssoRequest, false, new ResponseCallback()
        {
            @Override
            public void onResponse(String resultCode, String responseBody)
            {
                // A failed key step ends the request with COMMON_ERROR_RSA_KEY_FAIL before any
                // token is read.
                if (!"OK".equals(resultCode))
                {
                    lastResult = ResultCode.COMMON_ERROR_RSA_KEY_FAIL;
                    finishRequest(callback);
                    return;
                }

                // The server is told of the logout with the encrypted access token, or else with
                // the SSO token (the one passed, or the one stored for the id). The session key is
                // sent on every path, even when no token is included.
                try
                {
                    // A fresh AES key encrypts the token for this request only; RSA-encrypting
                    // that key with the stored server key yields the session key.
                    AesCipher cipher = new AesCipher(null);
                    PublicKey pubKey = RsaUtil.createPublicKey(mPreferenceStore.getString("PREF_RSA_MODULUS", ""), mPreferenceStore.getString("PREF_RSA_EXPONENT", ""));
                    if (!TextUtils.isEmpty(accessToken))
                    {
                        ssoRequest.getBodyData().setAccessToken(cipher.encrypt(accessToken));
                    }
                    else
                    {
                        // The passed token wins over the database; when neither exists, no token
                        // fields are set.
                        SSOToken tokenObj = ssoToken != null ? ssoToken : getDBHandler(SSOInterface.context).getSsoToken(ssoLoginID, isLocalAutoLogin);
                        if (tokenObj != null)
                        {
                            ssoRequest.getBodyData().setSSOSessionID(tokenObj.getSessionID());
                            ssoRequest.getBodyData().setSSOToken(cipher.encrypt(tokenObj.getSSOToken()));
                        }
                    }
                    ssoRequest.getBodyData().setSessionKey(RsaUtil.encrypt(cipher.getKeyText(), pubKey));
                }
                catch (Exception e)
                {
                    SsoLogger.error(e.getMessage());
                    lastResult = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;
                    finishRequest(callback);
                    return;
                }

                ssoRequest.setClientType("ANDROID");
                ssoRequest.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
                ssoRequest.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
                ssoRequest.getDeviceInfo().setAppName(SSOInterface.packageName);
                // The stored key id goes with the session key built from the stored modulus and
                // exponent above.
                ssoRequest.getBodyData().setKID(mPreferenceStore.getString("PREF_RSA_KID", null));
                ssoRequest.getBodyData().setLocalAutoLoginYN(isLocalAutoLogin ? "Y" : "N");

                // Checked against the "2005" rule set; an invalid request ends with
                // COMMON_ERROR_INVAILD_PARAM and no server call.
                if (!RequestUtils.validateRequest(ssoRequest, "2005"))
                {
                    lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
                    finishRequest(callback);
                    return;
                }

                ApiClient client = new ApiClient(SSOInterface.context);
                client.setBody(ssoRequest.getJsonString());
                final long startTime = System.currentTimeMillis();
                // A failed request or an answer carrying an error code is reported as such and
                // keeps the stored token; otherwise the logout succeeds locally.
                client.request("/sso/api/v1/ssologout.do", ApiClient.SendType.SEND_TYPE_JSON, new HttpCallback(new HttpCallback.HttpResponseListener()
                {
                    @Override
                    public void onResponse(String status, String body)
                    {
                        pendingHttp = null;
                        SSOResponse response = "OK".equals(status) && !TextUtils.isEmpty(body) ? JsonUtil.fromJson(body, SSOResponse.class) : null;
                        // "SSL_VERIFY_FAIL" gives the SSL error and any other non-"OK" status the
                        // network error. "OK" with a non-empty error code gives the server error.
                        // "OK" with an empty body counts as success, because no answer is parsed.
                        lastResult = !"OK".equals(status) ? ("SSL_VERIFY_FAIL".equals(status) ? ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR : ResultCode.COMMON_ERROR_NETWORK_ERROR)
                                : response != null && !TextUtils.isEmpty(response.getErrorCode()) ? ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR : ResultCode.COMMON_SUCCESS;
                        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", lastResult == ResultCode.COMMON_SUCCESS ? "success" : "fail", SSOInterface.packageName, "/sso/api/v1/ssologout.do," + (System.currentTimeMillis() - startTime));
                        // The token is deleted only on success, so a failed logout keeps it for
                        // another attempt.
                        if (lastResult == ResultCode.COMMON_SUCCESS)
                            deleteLoggedOutToken(ssoLoginID, isUserLogout, isLocalAutoLogin, accessToken);
                        finishRequest(callback);
                    }
                }));
                // Stored after the request call so cancelPendingRequest can stop it; the response
                // handler clears it.
                pendingHttp = client;
            }
        });
    }

    /**
     * Deletes the token the logout sent. When an access token was sent, it is deleted by id;
     * otherwise the SSO token for the id and flag is deleted, and a user logout of a non-local
     * token also passes {2, id} to StartSync.
     */
    private static void deleteLoggedOutToken(String ssoLoginID, boolean isUserLogout, boolean isLocalAutoLogin, String accessToken)
    {
        if (!TextUtils.isEmpty(accessToken))
        {
            getDBHandler(SSOInterface.context).deleteAccessTokenById(ssoLoginID);
        }
        else
        {
            getDBHandler(SSOInterface.context).deleteSsoToken(ssoLoginID, isLocalAutoLogin);

            if (isUserLogout && !isLocalAutoLogin)
            {
                getSyncManager(SSOInterface.context).StartSync(new Object[] {2, ssoLoginID});
            }
        }
    }

    /**
     * Asks "/sso/api/v1/ssovalidate.do" whether the stored token for the id is still valid and
     * returns the server's channel data with a validate_yn entry. A "N" answer deletes the local
     * token.
     */
    public void ssoValidate(final Context context, final HashMap<String, String> params, final String ssoLoginID, final boolean isLocalAutoLogin, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "ssoValidate");
        SsoLogger.debug("ssoLoginID=" + ssoLoginID + ", isLocalAutoLogin=" + isLocalAutoLogin);
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        // Unlike the page methods, argument errors are delivered right here and the method
        // returns.
        if (context == null || params == null || callback == null || ssoLoginID == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
            finishRequest(callback);
            return;
        }

        // From here every path must end in finishRequest, which reopens the gate.
        ready = false;

        SSOInterface.context = context;
        final PreferenceStore mPreferenceStore = new PreferenceStore(context);

        // This method finishes the request itself on an initialization error instead of returning
        // the code to a caller.
        if (!initialized)
        {
            if ((SSOInterface.context != null) && (clientId != null))
            {
                initializeSDK(SSOInterface.context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                lastResult = ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            else
            {
                lastResult = ResultCode.COMMON_ERROR_NOT_INITAILIZE;
            }
            finishRequest(callback);
            return;
        }

        final SSORequest ssoRequest = new SSORequest();
        ssoRequest.setOidc(params);

        final long requestStart = System.currentTimeMillis();

        lastResult = requestRsaKeys(ssoRequest, false, new ResponseCallback()
        {
            @Override
            public void onResponse(String resultCode, String responseBody)
            {
                if (!"OK".equals(resultCode))
                {
                    lastResult = ResultCode.COMMON_ERROR_RSA_KEY_FAIL;
                    finishRequest(callback);
                    return;
                }

                // After migration only the access token is required. Before migration the SSO
                // token is required, but an access token stored for the id is still encrypted and
                // sent with it.
                final String accessToken = getDBHandler(context).getAccessTokenById(ssoLoginID);
                SSOToken ssoToken;
                if (RequestUtils.isMigratedToUnified(SSOInterface.context))
                {
                    if (TextUtils.isEmpty(accessToken))
                    {
                        lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                        finishRequest(callback);
                        return;
                    }
                    ssoToken = null;
                }
                else
                {
                    ssoToken = getDBHandler(SSOInterface.context).getSsoToken(ssoLoginID, isLocalAutoLogin);
                    if (ssoToken == null)
                    {
                        lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                        finishRequest(callback);
                        return;
                    }
                }

                String aesKey;
                try
                {
                    AesCipher aesCipher = new AesCipher(null);
                    PublicKey key = RsaUtil.createPublicKey(mPreferenceStore.getString("PREF_RSA_MODULUS", ""), mPreferenceStore.getString("PREF_RSA_EXPONENT", ""));

                    // With both tokens present, both are encrypted with the same AES key.
                    if (!TextUtils.isEmpty(accessToken))
                    {
                        String tokenCache = aesCipher.encrypt(accessToken);
                        ssoRequest.getBodyData().setAccessToken(tokenCache);
                    }

                    if (ssoToken != null)
                    {
                        String tokenCache = aesCipher.encrypt(ssoToken.getSSOToken());

                        ssoRequest.getBodyData().setSSOSessionID(ssoToken.getSessionID());
                        ssoRequest.getBodyData().setSSOToken(tokenCache);
                    }

                    aesKey = RsaUtil.encrypt(aesCipher.getKeyText(), key);
                }
                catch (Exception ex)
                {
                    SsoLogger.error(ex.getMessage());

                    lastResult = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;
                    finishRequest(callback);

                    return;
                }

                ssoRequest.setClientType("ANDROID");
                ssoRequest.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
                ssoRequest.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
                ssoRequest.getDeviceInfo().setAppName(packageName);

                ssoRequest.getBodyData().setSessionKey(aesKey);
                ssoRequest.getBodyData().setKID(mPreferenceStore.getString("PREF_RSA_KID", null));
                ssoRequest.getBodyData().setLocalAutoLoginYN(isLocalAutoLogin ? "Y" : "N");

                // Checked against the "2004" rule set, the same one ssoValidateSync uses.
                if (!RequestUtils.validateRequest(ssoRequest, "2004"))
                {
                    lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
                    finishRequest(callback);
                    return;
                }

                ApiClient httpClient = new ApiClient(SSOInterface.context);
                httpClient.setBody(ssoRequest.getJsonString());

                // This call is not stored in pendingHttp, so cancelPendingRequest cannot stop it.
                httpClient.request("/sso/api/v1/ssovalidate.do", ApiClient.SendType.SEND_TYPE_JSON, new HttpCallback(new HttpCallback.HttpResponseListener()
                {
                    @Override
                    public void onResponse(String resultCode, String responseBody)
                    {
                        if ("OK".equals(resultCode))
                        {
                            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", packageName, "/sso/api/v1/ssovalidate.do," + (System.currentTimeMillis() - requestStart));

                            if (!TextUtils.isEmpty(responseBody))
                            {
                                try
                                {
                                    SSOResponse response = JsonUtil.fromJson(responseBody, SSOResponse.class);
                                    if (response == null)
                                    {
                                        SsoLogger.error("response is null.");

                                        lastResult = ResultCode.COMMON_ERROR_JSON_PARSE;
                                    }
                                    else if (response.getErrorCode() != null && !"".equals(response.getErrorCode()))
                                    {
                                        lastResult = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
                                        // The server's error code and description are written into
                                        // the channel data, and that map becomes the result data.
                                        response.getChannelData().put("error", response.getErrorCode());
                                        response.getChannelData().put("error_description", response.getErrorDescription());
                                        resultData = response.getChannelData();
                                    }
                                    else
                                    {
                                        response.getChannelData().put("validate_yn", response.getValidateYN());

                                        // For "N" the token that was sent is removed. When no
                                        // access token was used, the SSO token is deleted, keyed
                                        // by the local flag from the answer's token set rather
                                        // than the caller's isLocalAutoLogin, and a non-local one
                                        // also starts a sync. Otherwise the access token is
                                        // deleted by id.
                                        if ("N".equalsIgnoreCase(response.getValidateYN()))
                                        {
                                            boolean localAutoLoginYN = "Y".equalsIgnoreCase(response.getSSOTokenSet().getLocalAutoLoginYN());

                                            if (TextUtils.isEmpty(accessToken))
                                            {
                                                getDBHandler(SSOInterface.context).deleteSsoToken(ssoLoginID, localAutoLoginYN);

                                                if (!localAutoLoginYN)
                                                {
                                                    getSyncManager(SSOInterface.context).StartSync(new Object[] {2, ssoLoginID});
                                                }
                                            }
                                            else
                                            {
                                                SsoLogger.debugWithTag(SsoLogger.getTag(), "deleteAccessTokenById : " + ssoLoginID);
                                                getDBHandler(SSOInterface.context).deleteAccessTokenById(ssoLoginID);
                                            }
                                        }
                                        // Both "Y" and "N" answers are a successful validation;
                                        // the caller reads validate_yn from the result data.
                                        lastResult = ResultCode.COMMON_SUCCESS;
                                        resultData = response.getChannelData();

                                        if (response.getVisibleType() != null)
                                        {
                                            mPreferenceStore.putString("PREF_VISIBLE_TYPE", response.getVisibleType());
                                        }
                                    }
                                }
                                catch (Exception ex)
                                {
                                    SsoLogger.error(ex.getMessage());
                                    lastResult = ResultCode.COMMON_ERROR_JSON_PARSE;
                                }
                            }
                            else
                            {
                                lastResult = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
                            }
                        }
                        else if ("SSL_VERIFY_FAIL".equals(resultCode))
                        {
                            lastResult = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
                        }
                        else
                        {
                            lastResult = ResultCode.COMMON_ERROR_NETWORK_ERROR;
                        }

                        // Only failures write a second, "fail" log line with the code.
                        if (lastResult != ResultCode.COMMON_SUCCESS)
                        {
                            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", packageName, "/sso/api/v1/ssovalidate.do [" + lastResult.getCode() + "],"
                                    + (System.currentTimeMillis() - requestStart));
                        }
                        finishRequest(callback);
                    }
                }));
            }
        });

        // Reached right after requestRsaKeys returns; only its immediate errors are logged and
        // finished here.
        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", packageName, "/sso/api/v1/ssovalidate.do [" + lastResult.getCode() + "]," + (System.currentTimeMillis() - requestStart));
            finishRequest(callback);
        }
    }

    // same as ssoValidate, but the result is returned synchronously
    public HashMap<String, String> ssoValidateSync(Context context, final HashMap<String, String> params, final String ssoLoginID, final boolean isLocalAutoLogin)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "ssoValidateSync");
        SsoLogger.debug("ssoLoginID=" + ssoLoginID + ", isLocalAutoLogin=" + isLocalAutoLogin);
        SdkSession.begin();

        // The returned map always holds "error" and "error_description": the server's values when
        // it returned an error, otherwise the final returnCode, which for success is
        // COMMON_SUCCESS's code.
        HashMap<String, String> result = new HashMap<>();

        // The busy check answers without claiming the gate, so the running request is not
        // disturbed.
        if (!ready)
        {
            ResultCode errorCode = ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED;
            result.put("error", errorCode.getCode());
            result.put("error_description", errorCode.getMessage());
            return result;
        }

        if (context == null || params == null || ssoLoginID == null)
        {
            ResultCode errorCode = ResultCode.COMMON_ERROR_INVAILD_PARAM;
            result.put("error", errorCode.getCode());
            result.put("error_description", errorCode.getMessage());
            return result;
        }

        // This method finishes without finishRequest, so it reopens the gate itself on each later
        // return: at the encryption failure and at the end.
        ready = false;

        SSOInterface.context = context;
        ResultCode successCode = ResultCode.COMMON_SUCCESS;
        PreferenceStore mPreferenceStore = new PreferenceStore(SSOInterface.context);
        long startTime = System.currentTimeMillis();
        ResultCode returnCode;

        if (!initialized)
        {
            if ((SSOInterface.context != null) && (clientId != null))
            {
                initializeSDK(SSOInterface.context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                returnCode = ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            else
            {
                returnCode = ResultCode.COMMON_ERROR_NOT_INITAILIZE;
            }
        }
        else
        {
            SSOToken ssoToken;
            String accessToken = getDBHandler(context).getAccessTokenById(ssoLoginID);

            // Same token rules as ssoValidate: after migration the access token alone decides,
            // before migration the SSO token.
            if (RequestUtils.isMigratedToUnified(SSOInterface.context))
            {
                returnCode = TextUtils.isEmpty(accessToken) ? ResultCode.COMMON_ERROR_NO_TOKENS : successCode;
                ssoToken = null;
            }
            else
            {
                ssoToken = getDBHandler(SSOInterface.context).getSsoToken(ssoLoginID, isLocalAutoLogin);

                if (ssoToken == null)
                {
                    returnCode = ResultCode.COMMON_ERROR_NO_TOKENS;
                }
                else
                {
                    returnCode = successCode;
                }
            }

            if (returnCode == successCode)
            {
                SSORequest ssoRequest = new SSORequest();
                ssoRequest.setOidc(params);
                // The blocking key fetch runs on the calling thread, just like the validation
                // request below.
                returnCode = requestRsaKeysSync(ssoRequest);

                if (returnCode == successCode)
                {
                    String aesKey;
                    try
                    {
                        AesCipher aesCipher = new AesCipher(null);
                        PublicKey key = RsaUtil.createPublicKey(mPreferenceStore.getString("PREF_RSA_MODULUS", ""), mPreferenceStore.getString("PREF_RSA_EXPONENT", ""));

                        if (!TextUtils.isEmpty(accessToken))
                        {
                            String tokenCache = aesCipher.encrypt(accessToken);
                            ssoRequest.getBodyData().setAccessToken(tokenCache);
                        }

                        if (ssoToken != null)
                        {
                            String tokenCache = aesCipher.encrypt(ssoToken.getSSOToken());

                            ssoRequest.getBodyData().setSSOSessionID(ssoToken.getSessionID());
                            ssoRequest.getBodyData().setSSOToken(tokenCache);
                        }

                        aesKey = RsaUtil.encrypt(aesCipher.getKeyText(), key);
                    }
                    catch (Exception ex)
                    {
                        SsoLogger.error(ex.getMessage());

                        ResultCode errorCode = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;

                        result.put("error", errorCode.getCode());
                        result.put("error_description", errorCode.getMessage());
                        // The encryption failure returns early, so the gate must be reopened here
                        // too.
                        ready = true;
                        return result;
                    }

                    ssoRequest.setClientType("ANDROID");
                    ssoRequest.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
                    ssoRequest.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
                    ssoRequest.getDeviceInfo().setAppName(packageName);

                    ssoRequest.getBodyData().setSessionKey(aesKey);
                    ssoRequest.getBodyData().setKID(mPreferenceStore.getString("PREF_RSA_KID", null));
                    ssoRequest.getBodyData().setLocalAutoLoginYN(isLocalAutoLogin ? "Y" : "N");

                    if (RequestUtils.validateRequest(ssoRequest, "2004"))
                    {
                        HttpSyncClient httpClient = new HttpSyncClient(SSOInterface.context);
                        httpClient.setPath("/sso/api/v1/ssovalidate.do");
                        httpClient.setBody(ssoRequest.getJsonString());

                        HttpSyncResponse syncResponse = httpClient.execute();

                        if ("OK".equals(syncResponse.getResultCode()))
                        {
                            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "success", packageName, "/sso/api/v1/ssovalidate.do," + (System.currentTimeMillis() - startTime));

                            if (syncResponse.getResult() == null || "".equals(syncResponse.getResult()))
                            {
                                returnCode = ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR;
                            }
                            else
                            {
                                try
                                {
                                    SSOResponse response = JsonUtil.fromJson(syncResponse.getResult(), SSOResponse.class);
                                    if (response == null)
                                    {
                                        SsoLogger.error("response is null.");

                                        // successCode is reused to carry a parse or server error
                                        // into returnCode below.
                                        successCode = ResultCode.COMMON_ERROR_JSON_PARSE;
                                    }
                                    else if (response.getErrorCode() != null && !"".equals(response.getErrorCode()))
                                    {
                                        successCode = ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR;
                                        response.getChannelData().put("error", response.getErrorCode());
                                        response.getChannelData().put("error_description", response.getErrorDescription());
                                        result = response.getChannelData();
                                    }
                                    else
                                    {
                                        response.getChannelData().put("validate_yn", response.getValidateYN());

                                        if ("N".equalsIgnoreCase(response.getValidateYN()))
                                        {
                                            // Same deletion rule as in ssoValidate, keyed by the
                                            // local flag from the answer's token set.
                                            boolean localAutoLoginYN = "Y".equalsIgnoreCase(response.getSSOTokenSet().getLocalAutoLoginYN());

                                            if (TextUtils.isEmpty(accessToken))
                                            {
                                                getDBHandler(SSOInterface.context).deleteSsoToken(ssoLoginID, localAutoLoginYN);
                                                if (!localAutoLoginYN)
                                                {
                                                    getSyncManager(SSOInterface.context).StartSync(new Object[] {2, ssoLoginID});
                                                }
                                            }
                                            else
                                            {
                                                SsoLogger.debugWithTag(SsoLogger.getTag(), "deleteAccessTokenById : " + ssoLoginID);
                                                getDBHandler(SSOInterface.context).deleteAccessTokenById(ssoLoginID);
                                            }
                                        }

                                        result = response.getChannelData();

                                        if (response.getVisibleType() != null)
                                        {
                                            mPreferenceStore.putString("PREF_VISIBLE_TYPE", response.getVisibleType());
                                        }
                                    }
                                    returnCode = successCode;
                                }
                                catch (Exception ex)
                                {
                                    SsoLogger.error(ex.getMessage());
                                    returnCode = ResultCode.COMMON_ERROR_JSON_PARSE;
                                }
                            }
                        }
                        else if ("SSL_VERIFY_FAIL".equals(syncResponse.getResultCode()))
                        {
                            returnCode = ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR;
                        }
                        else
                        {
                            returnCode = ResultCode.COMMON_ERROR_NETWORK_ERROR;
                        }
                    }
                    else
                    {
                        returnCode = ResultCode.COMMON_ERROR_INVAILD_PARAM;
                    }
                }
            }
        }

        if (returnCode != ResultCode.COMMON_SUCCESS)
        {
            SsoLogger.debugWithParams(DefaultConstants.performanceTag, "API Call", "fail", packageName, "/sso/api/v1/ssovalidate.do [" + returnCode.getMessage() + "],"
                    + (System.currentTimeMillis() - startTime));
        }

        // A server error already put "error" into the channel data; every other outcome writes
        // returnCode here.
        if (!result.containsKey("error"))
        {
            SsoLogger.debug("error=" + returnCode.getCode());
            SsoLogger.debug("error_description=" + returnCode.getMessage());
            result.put("error", returnCode.getCode());
            result.put("error_description", returnCode.getMessage());
        }

        // Unlike the asynchronous flows, no SendResultTask runs, so the gate and the session are
        // closed here.
        ready = true;
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK send result", "success", packageName, "ssoValidateSync");
        SdkSession.end();
        return result;
    }

    /**
     * Shared web-login step. Once the RSA key is available, it creates a one-time AES key, signs a
     * fresh nonce, optionally encrypts session IDs and starts the activity built by
     * CustomTabAuthResultActivity. Failures after the key step end the request through
     * finishRequest; the returned code covers only initialization and the key step.
     */
    ResultCode requestWebLogin(final HashMap<String, String> params, final LoginWithWebviewParam loginWithWebviewParam, final ResultCallback callback)
    {
        final String serviceType = loginWithWebviewParam.getServiceType();
        final boolean serviceTypeChangeAble = loginWithWebviewParam.isServiceTypeChangeAble();
        final String ssoLoginID = loginWithWebviewParam.getLoginID();
        final String mergeLoginID = loginWithWebviewParam.getMergeLoginID();
        final boolean isLocalAutoLogin = loginWithWebviewParam.isLocalAutoLogin();
        final String linkChannelName = loginWithWebviewParam.getLinkChannelName();
        final String linkChannelID = loginWithWebviewParam.getLinkChannelID();
        final boolean linkIsRealName = loginWithWebviewParam.getLinkIsRealName();
        final String multiAppLinkCode = loginWithWebviewParam.getMultiAppLinkCode();
        final boolean linkIsAgreeProcess = loginWithWebviewParam.getLinkIsAgreeProcess();
        final boolean dontNeeedSessions = loginWithWebviewParam.getDontNeeedSessions();

        // lastResult and resultData are reset because this method is also re-entered from the page
        // callbacks, carrying state from the previous step.
        lastResult = ResultCode.COMMON_SUCCESS;
        resultData = null;

        if (!initialized)
        {
            if ((context != null) && (clientId != null))
            {
                initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            else
            {
                return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
            }
        }

        final PreferenceStore mPreferenceStore = new PreferenceStore(SSOInterface.context);

        final SSORequest ssoRequest = new SSORequest();
        ssoRequest.setOidc(params);

        // The login page answers through CustomTabAuthResultActivity, whose result ends this request.
        if (CustomTabAuthResultActivity.getCallback() == null)
        {
            CustomTabAuthResultActivity.setCallback(new CustomTabAuthResultActivity.ResultCallback()
            {
                @Override
                public void onError(ResultCode errorCode, HashMap<String, String> errorParams)
                {
                    lastResult = errorCode;
                    resultData = errorParams;
                    finishRequest(callback);
                }

                @Override
                public void onServiceResult(LoginWithWebviewParam resultParam)
                {
                    // The slot is emptied before re-entering, so the re-entry installs a fresh
                    // callback for the next step.
                    CustomTabAuthResultActivity.clearCallback();
                    lastResult = requestWebLogin(params, resultParam, callback);
                }
            });
        }

        return lastResult = requestRsaKeys(ssoRequest, false, new ResponseCallback()
        {
            @Override
            public void onResponse(String resultCode, String responseBody)
            {
                try
                {
                    if (!"OK".equals(resultCode))
                    {
                        throw new SsoException(ResultCode.COMMON_ERROR_RSA_KEY_FAIL);
                    }

                    // The widget and background flags set "Y" on the key request object, not on
                    // the web request built below.
                    if (loginWithWebviewParam.getIsWidget())
                    {
                        ssoRequest.getBodyData().setIsWidget("Y");
                    }
                    if (loginWithWebviewParam.getIsBackground())
                    {
                        ssoRequest.getBodyData().setIsBackground("Y");
                    }

                    AesCipher aesCipher;
                    String aesKey;
                    String cert;
                    try
                    {
                        aesCipher = new AesCipher(null);
                        PublicKey key = RsaUtil.createPublicKey(mPreferenceStore.getString("PREF_RSA_MODULUS", ""), mPreferenceStore.getString("PREF_RSA_EXPONENT", ""));
                        aesKey = aesCipher.getKeyText();
                        // The RSA-encrypted AES key is URL-encoded as cert for the request; the
                        // plain key text also goes to buildSSORequest.
                        cert = Uri.encode(RsaUtil.encrypt(aesKey, key));
                    }
                    catch (Exception ex)
                    {
                        // A failure while building the key is reported as
                        // COMMON_ERROR_DECRYPT_FAIL.
                        lastResult = ResultCode.COMMON_ERROR_DECRYPT_FAIL;
                        throw new SsoException(lastResult);
                    }

                    RequestSigner signer = new RequestSigner();
                    String hashedData;
                    try
                    {
                        // The nonce itself goes to createRequestIntent below; only its signed form
                        // goes into the param, as the code challenge.
                        hashedData = signer.generateNonce();
                        String challenge = signer.sign(hashedData);
                        loginWithWebviewParam.setCodeChallenge(challenge);
                    }
                    catch (Exception ex)
                    {
                        SsoLogger.error(ex.getMessage());
                        throw new SsoException(ResultCode.COMMON_ERROR_DECRYPT_FAIL);
                    }

                    String ssoSession = null;
                    // Unless the param opts out, the session IDs are the param's own session ID
                    // after migration, or all stored IDs joined by joinSessionIds before it. Only
                    // a non-empty value is encrypted into the param.
                    if (!dontNeeedSessions)
                    {
                        if (RequestUtils.isMigratedToUnified(SSOInterface.context))
                        {
                            ssoSession = loginWithWebviewParam.getSessionId();
                        }
                        else
                        {
                            ssoSession = joinSessionIds();
                        }

                        if (!TextUtils.isEmpty(ssoSession))
                        {
                            loginWithWebviewParam.setSsoSessions(aesCipher.encrypt(ssoSession));
                        }
                    }

                    // The request is built from the param after the code challenge and session IDs
                    // have been filled in, so the order of the steps above matters.
                    SSORequest webRequest = CustomTabAuthResultActivity.buildSSORequest(SSOInterface.context, params, loginWithWebviewParam, packageName, cert, aesKey);

                    Intent intent = CustomTabAuthResultActivity.createRequestIntent(SSOInterface.context, webRequest, params, packageName, loginWithWebviewParam.getCode(), hashedData, serviceType);
                    intent.putExtra("ssoSession", ssoSession);
                    intent.putExtra("serviceTypeChangeable", serviceTypeChangeAble);
                    intent.putExtra("localAutoLogin", isLocalAutoLogin);
                    intent.putExtra("ssoLoginId", ssoLoginID);
                    intent.putExtra("mergeLoginId", mergeLoginID);
                    intent.putExtra("linkChannelName", linkChannelName);
                    intent.putExtra("linkChannelID", linkChannelID);
                    intent.putExtra("linkIsRealName", linkIsRealName);
                    intent.putExtra("multiAppLinkCode", multiAppLinkCode);
                    intent.putExtra("linkIsAgreeProcess", linkIsAgreeProcess);

                    // The request stays open after this; it ends through the
                    // CustomTabAuthResultActivity callback installed above.
                    SSOInterface.context.startActivity(intent);
                }
                catch (SsoException ex)
                {
                    lastResult = ex.getResultCode();
                    finishRequest(callback);
                }
                catch (Exception ex)
                {
                    SsoLogger.errorWithTag(SsoLogger.getTag(), ex.getMessage());
                    lastResult = ResultCode.COMMON_ERROR_UNKNOWN;
                    finishRequest(callback);
                }
            }
        });
    }

    // starts the custom tabs login; service types "12" and "87" log in with the stored access token instead
    private ResultCode launchAuthFlow(final HashMap<String, String> oidc, final LoginWithWebviewParam loginWithWebviewParam, final ResultCallback callback)
    {
        // Resets the shared result fields, as requestWebLogin does, since the method is re-entered
        // from retries.
        lastResult = ResultCode.COMMON_SUCCESS;
        SsoLoginManager loginManager = null;
        resultData = null;

        if (!initialized)
        {
            if ((context != null) && (clientId != null))
            {
                initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            else
            {
                return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
            }
        }

        final String serviceType = loginWithWebviewParam.getServiceType();
        // Other service types need the CustomTabAuthResultActivity callback slot. An occupied slot
        // means a flow is still running, and the call is refused with
        // COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED.
        if (!"12".equals(serviceType) && !"87".equals(serviceType))
        {
            if (CustomTabAuthResultActivity.getCallback() != null)
            {
                return ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED;
            }

            CustomTabAuthResultActivity.setCallback(new CustomTabAuthResultActivity.ResultCallback()
            {
                @Override
                public void onError(ResultCode errorCode, HashMap<String, String> errorParams)
                {
                    lastResult = errorCode;
                    resultData = errorParams;
                    finishRequest(callback);
                }

                @Override
                public void onServiceResult(LoginWithWebviewParam resultParam)
                {
                    if (CustomTabAuthResultActivity.getCallback() != null)
                    {
                        CustomTabAuthResultActivity.clearCallback();
                    }
                    // A page result continues as a web login with the returned param.
                    lastResult = SSOInterface.this.requestWebLogin(oidc, resultParam, callback);
                }
            });
        }
        else
        {
            // Types "12" and "87" leave the callback slot alone and report through
            // AuthCallbackWrapper instead.
            loginManager = new SsoLoginManager(context, oidc, packageName, new AuthCallbackWrapper(callback, oidc));
        }

        final SSORequest ssoRequest = new SSORequest();
        ssoRequest.setOidc(oidc);
        final SsoLoginManager loginManager2 = loginManager;

        return lastResult = requestRsaKeys(ssoRequest, false, new ResponseCallback()
        {
            @Override
            public void onResponse(String resultCode, String responseBody)
            {
                try
                {
                    // The gate is released as soon as the key step answers; for the custom tab
                    // types, the occupied callback slot keeps a second flow out from here on.
                    ready = true;

                    if (!"OK".equals(resultCode))
                    {
                        throw new SsoException(ResultCode.COMMON_ERROR_RSA_KEY_FAIL);
                    }

                    // These types log in with the stored access token through SsoLoginManager and
                    // need no browser request.
                    if ("12".equals(serviceType) || "87".equals(serviceType))
                    {
                        loginManager2.loginWithAccessToken(loginWithWebviewParam);
                        return;
                    }

                    if (loginWithWebviewParam.getIsWidget())
                    {
                        ssoRequest.getBodyData().setIsWidget("Y");
                    }
                    if (loginWithWebviewParam.getIsBackground())
                    {
                        ssoRequest.getBodyData().setIsBackground("Y");
                    }

                    PreferenceStore store = new PreferenceStore(SSOInterface.context);

                    String sessions = null;
                    AesCipher aesCipher;
                    String aesKey;
                    String encryptedAesKey;
                    try
                    {
                        aesCipher = new AesCipher(null);
                        PublicKey key = RsaUtil.createPublicKey(store.getString("PREF_RSA_MODULUS", ""), store.getString("PREF_RSA_EXPONENT", ""));
                        aesKey = aesCipher.getKeyText();
                        encryptedAesKey = Uri.encode(RsaUtil.encrypt(aesKey, key));
                    }
                    catch (Exception ex)
                    {
                        lastResult = ResultCode.COMMON_ERROR_DECRYPT_FAIL;
                        throw new SsoException(lastResult);
                    }

                    RequestSigner signer = new RequestSigner();

                    String hashedData;
                    try
                    {
                        hashedData = signer.generateNonce();
                        String codeChallenge = signer.sign(hashedData);
                        loginWithWebviewParam.setCodeChallenge(codeChallenge);
                    }
                    catch (Exception ex)
                    {
                        SsoLogger.error(ex.getMessage());
                        throw new SsoException(ResultCode.COMMON_ERROR_DECRYPT_FAIL);
                    }

                    // Session IDs are sent only for "93", "90" and "85". After migration only "93"
                    // sends the param's session ID; before migration all three send the joined
                    // stored IDs. For example, "90" after migration sends none.
                    if ("93".equals(serviceType) || "90".equals(serviceType) || "85".equals(serviceType))
                    {
                        if (RequestUtils.isMigratedToUnified(SSOInterface.context))
                        {
                            if ("93".equals(serviceType))
                            {
                                sessions = loginWithWebviewParam.getSessionId();
                            }
                        }
                        else
                        {
                            sessions = joinSessionIds();
                        }

                        if (!TextUtils.isEmpty(sessions))
                        {
                            String encryptedSessionId = aesCipher.encrypt(sessions);
                            loginWithWebviewParam.setSsoSessions(encryptedSessionId);
                        }
                    }

                    // Built the same way as in requestWebLogin, but without the extras that method
                    // adds to the intent.
                    SSORequest ssoRequestCache = CustomTabAuthResultActivity.buildSSORequest(SSOInterface.context, oidc, loginWithWebviewParam, packageName, encryptedAesKey, aesKey);
                    Intent intent = CustomTabAuthResultActivity.createRequestIntent(SSOInterface.context, ssoRequestCache, oidc, packageName, loginWithWebviewParam.getCode(), hashedData, loginWithWebviewParam.getServiceType());

                    // The request stays open; the callback installed above ends it or continues it
                    // as a web login.
                    SSOInterface.context.startActivity(intent);
                }
                catch (SsoException ex)
                {
                    lastResult = ex.getResultCode();
                    finishRequest(callback);
                }
                catch (Exception ex)
                {
                    SsoLogger.errorWithTag(SsoLogger.getTag(), ex.getMessage());
                    lastResult = ResultCode.COMMON_ERROR_UNKNOWN;
                    finishRequest(callback);
                }
            }
        });
    }

    // continues the login with the account the user picked in the account selector
    private void onAccountSelected(HashMap<String, String> params, SelectUserIdParam selectParam, ResultCallback callback)
    {
        selectParam.isIDPWLogin();
        String linkChannelName = selectParam.getLinkChannelName();
        String linkChannelID = selectParam.getLinkChannelID();
        boolean linkIsRealName = selectParam.isLinkIsRealName();
        String multiAppLinkCode = selectParam.getMultiAppLinkCode();
        String resultCode = selectParam.getResultCode();
        String loginID = selectParam.getLoginID();

        // SELECTID logs in with the chosen stored token, using "81" when a link channel id or
        // multi-app code is set and "11" otherwise. NEWID starts a web login with "80" or "10" by
        // the same test. SELECTID_LOGOUT logs the chosen id out. Any other result string leaves
        // lastResult unchanged.
        if ("SELECTID".equals(resultCode))
        {
            String serviceType = linkChannelID == null && multiAppLinkCode == null ? "11" : "81";
            LoginWithUserIdParam loginWithUserIdParam = new LoginWithUserIdParam();
            loginWithUserIdParam.setServiceType(serviceType);
            loginWithUserIdParam.setRetry(false);
            loginWithUserIdParam.setWidget(false);
            loginWithUserIdParam.setShowLoadingPopup(false);
            loginWithUserIdParam.setLocalAutoLogin(false);
            loginWithUserIdParam.setBackground(false);
            loginWithUserIdParam.setLinkChannelID(linkChannelID);
            loginWithUserIdParam.setLinkChannelName(linkChannelName);
            loginWithUserIdParam.setLinkIsRealName(linkIsRealName);
            loginWithUserIdParam.setMultiAppLinkCode(multiAppLinkCode);
            loginWithUserIdParam.setSsoLoginID(loginID);
            loginWithUserIdParam.setSsoCallback(true);
            lastResult = loginWithUserId(params, loginWithUserIdParam, callback);
        }
        else if ("NEWID".equals(resultCode))
        {
            String serviceType = linkChannelID == null && multiAppLinkCode == null ? "10" : "80";
            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType(serviceType);
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setLoginID(null);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            loginWithWebviewParam.setLinkChannelName(null);
            loginWithWebviewParam.setLinkChannelID(null);
            loginWithWebviewParam.setLinkIsRealName(false);
            lastResult = requestWebLogin(params, loginWithWebviewParam, callback);
        }
        else if ("SELECTID_LOGOUT".equals(resultCode))
        {
            lastResult = logout(context, params, loginID, true, false, callback);
        }
    }

    /**
     * Passes no token, so loginWithSsoToken reads it from the database by id and flag.
     */
    private ResultCode loginWithUserId(HashMap<String, String> params, LoginWithUserIdParam loginWithUserIdParam, ResultCallback callback)
    {
        return loginWithSsoToken(params, loginWithUserIdParam, null, callback);
    }

    /**
     * Sends the SSO token, AES-encrypted and with its session ID, as a query string to
     * SSOActivity's WebView layout; the page's answer arrives through pendingCallback. An empty
     * login id gives COMMON_ERROR_INVAILD_PARAM and a missing token COMMON_ERROR_NO_TOKENS, both
     * before any key request.
     */
    private ResultCode loginWithSsoToken(final HashMap<String, String> params, LoginWithUserIdParam loginWithUserIdParam, SSOToken ssoToken, final ResultCallback callback)
    {
        final String ssoLoginID = loginWithUserIdParam.getSsoLoginID();
        final String serviceType = loginWithUserIdParam.getServiceType();
        final String mergeLoginID = loginWithUserIdParam.getMergeLoginID();
        final String linkChannelID = loginWithUserIdParam.getLinkChannelID();
        final String linkChannelName = loginWithUserIdParam.getLinkChannelName();
        final boolean linkIsRealName = loginWithUserIdParam.isLinkIsRealName();
        final boolean retry = loginWithUserIdParam.isRetry();
        final boolean isWidget = loginWithUserIdParam.isWidget();
        final boolean showLoadingPopup = loginWithUserIdParam.isShowLoadingPopup();
        final boolean isLocalAutoLogin = loginWithUserIdParam.isLocalAutoLogin();
        final boolean isBackground = loginWithUserIdParam.isBackground();
        final boolean linkIsAgreeProcess = loginWithUserIdParam.getLinkIsAgreeProcess();
        final String multiAppLinkCode = loginWithUserIdParam.getMultiAppLinkCode();
        final boolean ssoCallback = loginWithUserIdParam.getSsoCallback();

        lastResult = ResultCode.COMMON_SUCCESS;
        resultData = null;

        if (!initialized)
        {
            if ((context != null) && (clientId != null))
            {
                initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
        }

        final PreferenceStore mPreferenceStore = new PreferenceStore(SSOInterface.context);
        // A null or empty login id skips everything and falls through to
        // COMMON_ERROR_INVAILD_PARAM at the end.
        if (ssoLoginID != null && !"".equals(ssoLoginID))
        {
            SSOToken loginToken;
            if (ssoToken == null)
            {
                loginToken = getDBHandler(SSOInterface.context).getSsoToken(ssoLoginID, isLocalAutoLogin);
                if (loginToken == null)
                {
                    return ResultCode.COMMON_ERROR_NO_TOKENS;
                }
            }
            else
            {
                loginToken = ssoToken;
            }
            final SSOToken tokenToUse = loginToken;

            final SSORequest ssoRequest = new SSORequest();
            ssoRequest.setOidc(params);
            // The gate stays closed while the key is fetched and is reopened just before the page
            // starts.
            ready = false;

            return lastResult = requestRsaKeys(ssoRequest, false, new ResponseCallback()
            {
                @Override
                public void onResponse(String resultCode, String responseBody)
                {
                    if (!"OK".equals(resultCode))
                    {
                        lastResult = ResultCode.COMMON_ERROR_RSA_KEY_FAIL;
                        finishRequest(callback);
                        return;
                    }

                    String sessionKey;
                    try
                    {
                        AesCipher aesCipher = new AesCipher(null);
                        PublicKey key = RsaUtil.createPublicKey(mPreferenceStore.getString("PREF_RSA_MODULUS", ""), mPreferenceStore.getString("PREF_RSA_EXPONENT", ""));

                        // The session ID goes in clear and the token itself is AES-encrypted; the
                        // AES key travels RSA-encrypted as the session key.
                        ssoRequest.getBodyData().setSSOSessionID(tokenToUse.getSessionID());
                        ssoRequest.getBodyData().setSSOToken(aesCipher.encrypt(tokenToUse.getSSOToken()));

                        sessionKey = RsaUtil.encrypt(aesCipher.getKeyText(), key);
                    }
                    catch (Exception ex)
                    {
                        SsoLogger.error(ex.getMessage());
                        lastResult = ResultCode.COMMON_ERROR_ENCRYPT_FAIL;
                        finishRequest(callback);
                        return;
                    }

                    ssoRequest.setClientType("ANDROID");
                    ssoRequest.getDeviceInfo().setImei(CommonUtil.getImei(SSOInterface.context));
                    ssoRequest.getDeviceInfo().setDeviceId(CommonUtil.getDeviceId(SSOInterface.context, true));
                    ssoRequest.getDeviceInfo().setAppName(packageName);
                    ssoRequest.getBodyData().setSessionKey(sessionKey);
                    ssoRequest.getBodyData().setKID(mPreferenceStore.getString("PREF_RSA_KID", null));
                    ssoRequest.getBodyData().setLocalAutoLoginYN(isLocalAutoLogin ? "Y" : "N");
                    ssoRequest.getBodyData().setServiceType(serviceType);
                    if (isWidget)
                    {
                        ssoRequest.getBodyData().setIsWidget("Y");
                    }
                    if (isBackground)
                    {
                        ssoRequest.getBodyData().setIsBackground("Y");
                    }

                    // the login page reports its outcome through the pending callback
                    pendingCallback = new ResponseCallback()
                    {
                        @Override
                        public void onResponse(String pageResult, String pageBody)
                        {
                            // Cleared first so that the next screen can install its own callback.
                            pendingCallback = null;
                            if ("OK".equals(pageResult))
                            {
                                lastResult = ResultCode.COMMON_SUCCESS;
                            }
                            else if ("CANCEL".equals(pageResult))
                            {
                                lastResult = ResultCode.COMMON_ERROR_USER_CANCEL;
                            }
                            else
                            {
                                lastResult = ResultCode.COMMON_ERROR_NETWORK_ERROR;
                            }
                            finishRequest(callback);
                        }
                    };

                    // All parameters travel as intent extras; the query string carries the
                    // encrypted request, and the flags and link data go alongside it.
                    Intent intent = new Intent(SSOInterface.context, SSOActivity.class);
                    intent.putExtra("parameter", ssoRequest.getQueryString());
                    intent.putExtra("layout", SSOActivity.LayoutType.WEBVIEW.getValue());
                    intent.putExtra("app_name", packageName);
                    intent.putExtra("param", params);
                    intent.putExtra("ssoLoginId", ssoLoginID);
                    intent.putExtra("mergeLoginID", mergeLoginID);
                    intent.putExtra("linkChannelName", linkChannelName);
                    intent.putExtra("linkChannelID", linkChannelID);
                    intent.putExtra("linkIsRealName", linkIsRealName);
                    intent.putExtra("multiAppLinkCode", multiAppLinkCode);
                    intent.putExtra("linkIsAgreeProcess", linkIsAgreeProcess);
                    intent.putExtra("showLoadingPopup", showLoadingPopup);
                    intent.putExtra("ssoCallback", ssoCallback);
                    intent.putExtra("retry", retry);
                    intent.setFlags(268435456);
                    // The gate is reopened before the page starts; the page's answer still ends
                    // the request through pendingCallback.
                    ready = true;
                    SSOInterface.context.startActivity(intent);
                }
            });
        }
        return ResultCode.COMMON_ERROR_INVAILD_PARAM;
    }

    /**
     * Adapts SsoLoginManager's answers for launchAuthFlow and exchangeSsoToken. A plain result
     * finishes the request, a login-id result continues as unifiedSsoAutoLogin, and a retry code
     * restarts the login as a web or custom tab flow.
     */
    private class AuthCallbackWrapper implements SsoLoginManager.LoginResultListener
    {
        private ResultCallback callback;
        private HashMap<String, String> params;

        public AuthCallbackWrapper(ResultCallback callback, HashMap<String, String> loginData)
        {
            this.callback = callback;
            this.params = loginData;
        }

        @Override
        public void onResult(ResultCode resultCode, HashMap<String, String> resultMap)
        {
            lastResult = resultCode;
            resultData = resultMap;
            finishRequest(callback);
        }

        @Override
        public void onServiceTypeRetry(LoginWithWebviewParam webViewParam, String resultCode)
        {
            // The custom tab slot is emptied first, so the restarted flow can install its own
            // callback.
            if (CustomTabAuthResultActivity.getCallback() != null)
            {
                CustomTabAuthResultActivity.clearCallback();
            }
            // A code listed in DefaultConstants.secondaryCodes retries as a web login with the
            // returned param.
            for (String code : DefaultConstants.secondaryCodes)
            {
                if (code.equals(resultCode))
                {
                    lastResult = requestWebLogin(params, webViewParam, callback);
                    return;
                }
            }

            // A code listed in DefaultConstants.primaryCodes retries through a custom tabs
            // package. If no package is found, the database is cleared and a web login runs
            // instead.
            for (String code : DefaultConstants.primaryCodes)
            {
                if (code.equals(resultCode))
                {
                    String checkPackageName;
                    // A package remembered by loginForceInApp takes precedence over the device
                    // default.
                    if (TextUtils.isEmpty(customTabsServiceName))
                    {
                        checkPackageName = CustomTabsUtil.getDefaultPackage(context);
                    }
                    else
                    {
                        checkPackageName = CustomTabsUtil.getPackageForService(context, customTabsServiceName);
                    }

                    if (checkPackageName == null)
                    {
                        RequestUtils.clearDatabase(context);
                        lastResult = requestWebLogin(params, webViewParam, callback);
                    }
                    else
                    {
                        loginByInApp(context, params, webViewParam, callback);
                    }
                }
            }
        }

        @Override
        public void onResultWithLoginId(ResultCode resultCode, HashMap<String, String> resultMap, String accessToken)
        {
            // A failed login-id answer is delivered with the map the manager returned.
            if (resultCode != ResultCode.COMMON_SUCCESS)
            {
                resultData = resultMap;
                lastResult = resultCode;
                finishRequest(callback);
            }
            else
            {
                // On success, the returned access token becomes the login id of a "12" auto login
                // with the original parameters.
                unifiedSsoAutoLogin(this.params, accessToken, false, false, callback);
            }
        }

        @Override
        public void onResultWithTokens(ResultCode resultCode, HashMap<String, Object> resultMap, List<SSOToken> tokenList)
        {
        }
    }

    /**
     * Starts the custom tab login through launchAuthFlow. It uses "90" unless a retry param brings
     * its own service type, and copies the retry param's non-empty login ids and its link channel
     * fields.
     */
    private void loginByInApp(Context context, final HashMap<String, String> params, LoginWithWebviewParam webviewParam, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "loginByInApp");
        SdkSession.begin();
        if (!ready)
        {
            sendResult(context, callback, ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
            return;
        }

        if (context == null || params == null || callback == null)
        {
            lastResult = ResultCode.COMMON_ERROR_INVAILD_PARAM;
        }
        else
        {
            SSOInterface.context = context;
            // launchAuthFlow reopens the gate once its key step answers.
            ready = false;
            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            // A null param is the first attempt from login or loginForceInApp; a non-null one is a
            // retry from AuthCallbackWrapper.
            if (webviewParam != null)
            {
                if (TextUtils.isEmpty(webviewParam.getServiceType()))
                {
                    loginWithWebviewParam.setServiceType("90");
                }
                else
                {
                    loginWithWebviewParam.setServiceType(webviewParam.getServiceType());
                }
                if (!TextUtils.isEmpty(webviewParam.getLoginID()))
                {
                    loginWithWebviewParam.setLoginID(webviewParam.getLoginID());
                }
                if (!TextUtils.isEmpty(webviewParam.getSsoLoginID()))
                {
                    loginWithWebviewParam.setSsoLoginID(webviewParam.getSsoLoginID());
                }
                loginWithWebviewParam.setLinkChannelName(webviewParam.getLinkChannelName());
                loginWithWebviewParam.setLinkChannelID(webviewParam.getLinkChannelID());
            }
            else
            {
                loginWithWebviewParam.setServiceType("90");
            }
            loginWithWebviewParam.setServiceTypeChangeAble(false);
            loginWithWebviewParam.setMergeLoginID(null);
            loginWithWebviewParam.setLocalAutoLogin(false);
            lastResult = launchAuthFlow(params, loginWithWebviewParam, callback);
        }

        if (lastResult != ResultCode.COMMON_SUCCESS)
        {
            finishRequest(callback);
        }
    }

    /**
     * Exact, case-sensitive match against the login ids of the stored SSO tokens; an empty store
     * gives false.
     */
    private boolean isLoginIdRegistered(Context context, String loginID)
    {
        ArrayList<SSOToken> tokenList = SSOInterface.getDBHandler(context).getSsoTokens();
        if (tokenList != null && tokenList.size() > 0)
        {
            for (SSOToken token : tokenList)
            {
                if (token != null && !TextUtils.isEmpty(token.getLoginID()) && token.getLoginID().equals(loginID))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs type "12" through launchAuthFlow. The second argument is stored as the param's login
     * id: ssoAutoLogin passes the login id, and AuthCallbackWrapper passes the access token it
     * received.
     */
    private ResultCode unifiedSsoAutoLogin(HashMap<String, String> params, String accessToken, boolean isWidget, boolean isBackground, final ResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "unifiedSSOAutoLogin");
        SdkSession.begin();

        LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
        loginWithWebviewParam.setServiceType("12");
        loginWithWebviewParam.setServiceTypeChangeAble(false);
        loginWithWebviewParam.setLoginID(accessToken);
        loginWithWebviewParam.setMergeLoginID(null);
        loginWithWebviewParam.setIsWidget(isWidget);
        loginWithWebviewParam.setIsBackground(isBackground);
        loginWithWebviewParam.setLinkChannelName(null);
        loginWithWebviewParam.setLinkChannelID(null);
        loginWithWebviewParam.setLinkIsRealName(false);

        return lastResult = launchAuthFlow(params, loginWithWebviewParam, callback);
    }

    /**
     * After the key step, hands the token and the device key to SsoLoginManager.loginWithSsoToken;
     * the answer arrives through AuthCallbackWrapper.
     */
    private ResultCode exchangeSsoToken(HashMap<String, String> params, final SSOToken ssoToken, final ResultCallback callback)
    {
        lastResult = ResultCode.COMMON_SUCCESS;
        resultData = null;

        if (!initialized)
        {
            if ((context != null) && (clientId != null))
            {
                initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
        }

        // The manager is created before the key request so that the callback below can use it.
        final SsoLoginManager loginManager = new SsoLoginManager(SSOInterface.context, params, packageName, new AuthCallbackWrapper(callback, params));
        SSORequest ssoRequest = new SSORequest();
        ssoRequest.setOidc(params);

        return lastResult = requestRsaKeys(ssoRequest, false, new ResponseCallback()
        {
            @Override
            public void onResponse(String resultCode, String responseBody)
            {
                try
                {
                    // The gate reopens once the key step answers, whether it succeeded or not.
                    ready = true;
                    if (!"OK".equals(resultCode))
                    {
                        throw new SsoException(ResultCode.COMMON_ERROR_RSA_KEY_FAIL);
                    }
                    // The device key is read only after the key step succeeds.
                    String deviceKey = CommonUtil.getDeviceKey(SSOInterface.context);
                    loginManager.loginWithSsoToken(deviceKey, ssoToken);
                }
                catch (SsoException ex)
                {
                    lastResult = ex.getResultCode();
                    finishRequest(callback);
                }
                catch (Exception ex)
                {
                    SsoLogger.errorWithTag(SsoLogger.getTag(), ex.getMessage());
                    lastResult = ResultCode.COMMON_ERROR_UNKNOWN;
                    finishRequest(callback);
                }
            }
        });
    }

    // opens the account selection screen; its answer arrives through pendingCallback
    private ResultCode showAccountSelector(final HashMap<String, String> params, SelectUserIdParam selectParam, final ResultCallback callback)
    {
        final boolean isTransferLogin = selectParam.isTransferLogin();
        boolean idpwLogin = selectParam.isIDPWLogin();
        final String mergeLoginID = selectParam.getMergeLoginID();
        final String tmapID = selectParam.getTmapID();
        final String linkChannelName = selectParam.getLinkChannelName();
        final String linkChannelID = selectParam.getLinkChannelID();
        final boolean linkIsRealName = selectParam.isLinkIsRealName();
        final String multiAppLinkCode = selectParam.getMultiAppLinkCode();
        ResultCode result = lastResult = ResultCode.COMMON_SUCCESS;
        PreferenceStore mPreferenceStore = new PreferenceStore(SSOInterface.context);

        // A pending callback means a screen is still waiting for its answer, so the selector is
        // refused.
        if (pendingCallback == null)
        {
            pendingCallback = new ResponseCallback()
            {
                @Override
                public void onResponse(String resultCode, String selectedLoginID)
                {
                    // Cleared first so that a following screen, such as the web page opened by
                    // loginWithSsoToken, can install its own callback.
                    pendingCallback = null;
                    String serviceType = "80";
                    if ("NEWID".equals(resultCode))
                    {
                        LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                        // NEWID uses "80" with the link data only when both link fields are
                        // non-empty; otherwise it uses "10" without them.
                        if (!TextUtils.isEmpty(linkChannelID) && !TextUtils.isEmpty(linkChannelName))
                        {
                            loginWithWebviewParam.setServiceType("80");
                            loginWithWebviewParam.setLinkChannelName(linkChannelName);
                            loginWithWebviewParam.setLinkChannelID(linkChannelID);
                            loginWithWebviewParam.setLinkIsRealName(linkIsRealName);
                            loginWithWebviewParam.setMultiAppLinkCode(multiAppLinkCode);
                        }
                        else
                        {
                            loginWithWebviewParam.setServiceType("10");
                        }
                        lastResult = SSOInterface.this.requestWebLogin(params, loginWithWebviewParam, callback);
                    }
                    else if ("ID_PW_LOGIN".equals(resultCode))
                    {
                        // ID_PW_LOGIN: a transfer login uses "30". Otherwise a recommended id is
                        // written back into the caller's params, and the type is "10" without a
                        // link channel id and "80" with one.
                        if (isTransferLogin)
                        {
                            serviceType = "30";
                        }
                        else
                        {
                            if (tmapID != null && tmapID.length() > 0)
                            {
                                params.put("recommended_id", tmapID);
                            }
                            if (linkChannelID == null)
                            {
                                serviceType = "10";
                            }
                        }
                        LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                        loginWithWebviewParam.setServiceType(serviceType);
                        loginWithWebviewParam.setServiceTypeChangeAble(false);
                        loginWithWebviewParam.setLoginID(null);
                        loginWithWebviewParam.setMergeLoginID(mergeLoginID);
                        loginWithWebviewParam.setLocalAutoLogin(false);
                        loginWithWebviewParam.setLinkChannelName(linkChannelName);
                        loginWithWebviewParam.setLinkChannelID(linkChannelID);
                        loginWithWebviewParam.setLinkIsRealName(linkIsRealName);
                        loginWithWebviewParam.setMultiAppLinkCode(multiAppLinkCode);
                        lastResult = SSOInterface.this.requestWebLogin(params, loginWithWebviewParam, callback);
                    }
                    else if ("SELECTID".equals(resultCode))
                    {
                        // A transfer login gives "31". Otherwise, no link channel id and no
                        // multi-app code give "11", and either one of them gives "81".
                        String selectServiceType = isTransferLogin ? "31" : linkChannelID == null && multiAppLinkCode == null ? "11" : "81";
                        LoginWithUserIdParam loginWithUserIdParam = new LoginWithUserIdParam();
                        loginWithUserIdParam.setSsoLoginID(selectedLoginID);
                        loginWithUserIdParam.setServiceType(selectServiceType);
                        loginWithUserIdParam.setMergeLoginID(mergeLoginID);
                        loginWithUserIdParam.setRetry(false);
                        loginWithUserIdParam.setWidget(false);
                        loginWithUserIdParam.setShowLoadingPopup(false);
                        loginWithUserIdParam.setLocalAutoLogin(false);
                        loginWithUserIdParam.setBackground(false);
                        loginWithUserIdParam.setLinkChannelID(linkChannelID);
                        loginWithUserIdParam.setLinkChannelName(linkChannelName);
                        loginWithUserIdParam.setLinkIsRealName(linkIsRealName);
                        loginWithUserIdParam.setMultiAppLinkCode(multiAppLinkCode);
                        lastResult = SSOInterface.this.loginWithUserId(params, loginWithUserIdParam, callback);
                    }
                    else if ("NO TOKENS".equals(resultCode))
                    {
                        // These codes end the request below, since no further step was started.
                        lastResult = ResultCode.COMMON_ERROR_NO_TOKENS;
                    }
                    else if ("NO TMAP ID TOKEN".equals(resultCode))
                    {
                        lastResult = ResultCode.COMMON_ERROR_NO_TMAP_ID_TOKEN;
                    }
                    else if ("CANCEL".equals(resultCode))
                    {
                        lastResult = ResultCode.COMMON_ERROR_USER_CANCEL;
                    }
                    else if ("CHANNEL_ID_LOGIN".equals(resultCode))
                    {
                        lastResult = ResultCode.COMMON_ERROR_CHANNEL_ID_LOGIN;
                    }
                    else
                    {
                        lastResult = ResultCode.COMMON_ERROR_UNKNOWN;
                    }

                    // Branches that started another step left lastResult at success and let that
                    // step finish the request.
                    if (lastResult != ResultCode.COMMON_SUCCESS)
                    {
                        finishRequest(callback);
                    }
                }
            };
            // The gate is reopened before the selector opens; pendingCallback now keeps a second
            // screen out.
            ready = true;
            // SSOInterface.context must be an Activity here, or the cast throws.
            Activity activity = (Activity) SSOInterface.context;
            Intent intent = new Intent(activity, SSOActivity.class);
            intent.putExtra("app_name", clientName);
            intent.putExtra("layout", SSOActivity.LayoutType.SELECT_ACCOUNT.getValue());
            intent.putExtra("mergeLoginID", mergeLoginID);
            intent.putExtra("tmapID", tmapID);
            intent.putExtra("linkChannelName", linkChannelName);
            intent.putExtra("linkChannelID", linkChannelID);
            intent.putExtra("linkIsRealName", linkIsRealName);
            intent.putExtra("visibleType", mPreferenceStore.getString("PREF_VISIBLE_TYPE", ""));
            intent.putExtra("isRealName", realNameYN);
            intent.putExtra("isIdPwLogin", idpwLogin);
            intent.putExtra("isChannelLogin", channelLogin);
            intent.putExtra("param", params);
            activity.startActivity(intent);
            return result;
        }
        return ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED;
    }

    /**
     * Installs pendingCallback to forward the page's answer to callback, then opens the URL in
     * SSOActivity's WebView layout. A second screen is refused while pendingCallback is set, and a
     * launch failure clears it and reports COMMON_ERROR_UNKNOWN.
     */
    private ResultCode openWebView(SSORequest ssoRequest, String url, HashMap<String, String> params, final ResponseCallback callback)
    {
        if (!initialized)
        {
            if ((context != null) && (clientId != null))
            {
                initializeSDK(context, clientId, clientName, channelLogin, realNameYN);
            }

            if (phoneStateError)
            {
                return ResultCode.COMMON_ERROR_READ_PHONE_STATE;
            }
            return ResultCode.COMMON_ERROR_NOT_INITAILIZE;
        }

        new PreferenceStore(SSOInterface.context);
        // The wrapper clears pendingCallback before forwarding, so the caller's handler can open a
        // new screen.
        if (pendingCallback == null)
        {
            pendingCallback = new ResponseCallback()
            {
                @Override
                public void onResponse(String resultCode, String responseBody)
                {
                    pendingCallback = null;
                    callback.onResponse(resultCode, responseBody);
                }
            };
            // The URL is passed to SSOActivity as the "url" extra, next to the query string of the
            // request.
            if (url != null)
            {
                try
                {
                    if (!"".equals(url))
                    {
                        ready = true;
                        Intent intent = new Intent(SSOInterface.context, SSOActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("parameter", ssoRequest.getQueryString());
                        intent.putExtra("layout", SSOActivity.LayoutType.WEBVIEW.getValue());
                        intent.putExtra("app_name", packageName);
                        intent.putExtra("param", params);
                        intent.setFlags(268435456);
                        SSOInterface.context.startActivity(intent);
                    }
                }
                catch (Exception ex)
                {
                    SsoLogger.warn(ex.getMessage());
                    // Cleared so that a failed launch does not block later screens.
                    pendingCallback = null;
                    return ResultCode.COMMON_ERROR_UNKNOWN;
                }
            }
            return ResultCode.COMMON_SUCCESS;
        }
        return ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED;
    }

    /**
     * Creates the sync manager once, with the first caller's context and a delegate that only
     * logs, and asks it to load package names when the database has none.
     */
    protected static ServiceConnectionManager getSyncManager(Context context)
    {
        if (syncManager == null)
        {
            syncManager = new ServiceConnectionManager(context, new SyncDelegate()
            {
                @Override
                public void syncStatus(int syncType, boolean status, String[] values)
                {
                    SsoLogger.debug("SyncTokenTask syncType=" + syncType + ", Status=" + status + ", Value=" + values);
                }
            });

            // Checked only at creation; later calls return the same manager without this check.
            String[] localPackageList = getDBHandler(context).getPackageNames();
            if ((localPackageList == null) || (localPackageList.length <= 0))
            {
                syncManager.loadPackageName();
            }
        }

        return syncManager;
    }

    /**
     * Returns the account list. After migration it is fetched from the server, and the tokens are
     * kept in ssoTokenList for later auto login and logout. Before migration the stored SSO tokens
     * decide the result. Third-party apps always get COMMON_ERROR_NO_TOKENS.
     */
    public void ssoLoginIdList(Context context, final HashMap<String, String> params, final AddedResultCallback callback)
    {
        SsoLogger.debugWithParams(DefaultConstants.performanceTag, "SDK Call", "success", packageName, "ssoLoginIdList");
        SdkSession.begin();

        try
        {
            beginRequest(context, params, callback);

            // The check runs after beginRequest has claimed the gate, so the thrown code is
            // delivered through finishRequest.
            if (isThirdPartyApp())
            {
                throw new SsoException(ResultCode.COMMON_ERROR_NO_TOKENS);
            }

            // The server answer carries the token list that ssoAutoLogin and ssoLogout consult.
            if (RequestUtils.isMigratedToUnified(SSOInterface.context))
            {
                new SsoLoginManager(context, params, SSOInterface.packageName, new SsoLoginManager.LoginResultListener()
                {
                    @Override
                    public void onResultWithTokens(ResultCode resultCode, HashMap<String, Object> resultMap, List<SSOToken> tokenList)
                    {
                        // The list is sent through the callback's ResultSender before
                        // finishRequest delivers the result code.
                        callback.new ResultSender(SSOInterface.context, AddedResultCallback.ResultType.SERVER_SSO_LOGIN_ID_LIST, isRealName()).send(resultMap);

                        lastResult = resultCode;
                        resultObjects = resultMap;
                        // Replaces any earlier list, including the empty one left by a token
                        // exchange in ssoAutoLogin.
                        ssoTokenList = tokenList;

                        finishRequest(callback);
                    }

                    @Override
                    public void onResult(ResultCode resultCode, HashMap<String, String> resultMap)
                    {
                    }

                    @Override
                    public void onResultWithLoginId(ResultCode resultCode, HashMap<String, String> resultMap, String accessToken)
                    {
                    }

                    @Override
                    public void onServiceTypeRetry(LoginWithWebviewParam loginWithWebviewParam, String responseStatusCode)
                    {
                    }
                }).requestSsoLoginIdList(CommonUtil.getDeviceKey(context), realNameYN);
            }
            else
            {
                // Before migration, success requires at least one stored SSO token.
                List<SSOToken> tokenList = getDBHandler(SSOInterface.context).getSsoTokens();
                if (tokenList != null && tokenList.size() != 0)
                {
                    callback.new ResultSender(SSOInterface.context, AddedResultCallback.ResultType.SSO_LOGIN_ID_LIST, realNameYN);

                    lastResult = ResultCode.COMMON_SUCCESS;
                    finishRequest(callback);
                }
                else
                {
                    // An empty store on an initialized SDK means no tokens; otherwise
                    // ensureInitialized retries and throws the initialization error.
                    if (initialized)
                    {
                        throw new SsoException(ResultCode.COMMON_ERROR_NO_TOKENS);
                    }
                    ensureInitialized();
                }
            }
        }
        catch (SsoException ex)
        {
            // As in app2webSSOAutoLogin, a busy gate is answered through sendResult so the running
            // request keeps its state.
            if (ex.getResultCode() == ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED)
            {
                sendResult(context, callback, ex.getResultCode());
                return;
            }
            lastResult = ex.getResultCode();
            finishRequest(callback);
        }
    }

    /**
     * Claims the gate for the methods that signal errors by exception. A running request throws
     * the busy code and a missing argument the invalid-param code; the gate is claimed only after
     * both checks pass.
     */
    private void beginRequest(Context context, HashMap<String, String> params, final ResultCallback callback) throws SsoException
    {
        if (!ready)
        {
            throw new SsoException(ResultCode.COMMON_ERROR_PREVIOUS_REQEUST_NOT_COMPLETED);
        }

        if (context == null || params == null || callback == null)
        {
            throw new SsoException(ResultCode.COMMON_ERROR_INVAILD_PARAM);
        }

        // Closed only after both checks pass, so a rejected call never blocks later requests.
        ready = false;
        SSOInterface.context = context;
    }
}
