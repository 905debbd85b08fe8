/*
 * Drives a browser-based login round trip through one activity instance that runs in two passes.
 * On the first onResume, authStarted is false, so an SslCheckTask probes the host URL. On success,
 * startAuthorization binds an AuthSession whose listener callback launchCustomTab opens the
 * authorize URL built by createRequestIntent. The browser's redirect arrives as a
 * createResultIntent intent through onNewIntent, and the next onResume parses it, either
 * exchanging the code through SsoLoginManager or reporting an error, then finishes. Every outcome
 * goes through the static sCallback, which callers set beforehand. Request fields survive
 * recreation through onSaveInstanceState and restoreState, which use the same keys as the request
 * intent's extras.
 */
package tid.sktelecom.ssolib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import androidx.browser.customtabs.CustomTabsIntent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import tid.sktelecom.ssolib.exception.SsoException;
import tid.sktelecom.ssolib.storage.PreferenceStore;
import tid.sktelecom.ssolib.customtab.AuthSession;
import tid.sktelecom.ssolib.common.AesCipher;
import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.JsonUtil;
import tid.sktelecom.ssolib.common.RequestUtils;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.manager.PermissiveTrustManager;
import tid.sktelecom.ssolib.model.LoginWithWebviewParam;
import tid.sktelecom.ssolib.model.SSORequest;
import tid.sktelecom.ssolib.model.SSOToken;

/**
 *
 * 탭 열기 및 사용자 로그인, 본인인증을 진입하기 위한 결과(액티비티)를 수신하기 위한 액티비티를 제공한다.
 */
public class CustomTabAuthResultActivity extends Activity implements AuthSession.AuthListener {
    /**
     * Static, so it is shared by every instance and outlives recreation; every use checks for
     * null, so with no callback set all results are silently dropped.
     */
    private static ResultCallback sCallback;

    /**
     * Chooses which onResume pass runs; only startAuthorization sets it true, and it is saved with
     * the state so a recreated instance handles the result instead of starting over.
     */
    private boolean authStarted = false;
    private String authRequestUrl;
    private HashMap<String, String> oidcParams;
    private String appName;
    private String verifier;
    /**
     * Taken from the launch extra "code", not from the redirect; the code returned by the server
     * is parsed separately in parseResultCode.
     */
    private String authCode;
    private String serviceType;
    private Context context;
    /**
     * Filled only for service types "85" and "87", null otherwise, along with multiAppLink.
     */
    private String linkChannelId;
    private String multiAppLink;

    /**
     * Null until startAuthorization runs, which is why onDestroy checks it.
     */
    private AuthSession authSession;

    /*********************************************************/
    // 변수 설정
    /*********************************************************/
    protected interface ResultCallback {
        void onServiceResult(LoginWithWebviewParam param);

        void onError(ResultCode result, HashMap<String, String> params);
    }

    protected static ResultCallback getCallback(){
        return CustomTabAuthResultActivity.sCallback;
    }

    /**
     * Must be called before launching the request intent, or the results of that run have no
     * receiver.
     */
    protected static void setCallback(ResultCallback callback){
        CustomTabAuthResultActivity.sCallback = callback;
    }

    protected static void clearCallback(){
        CustomTabAuthResultActivity.sCallback = null;
    }
    /*********************************************************/
    // 생명주기
    /*********************************************************/
    @Override
    public void onAuthFinished() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ssolib_activity_sso_request);
        this.context = this;

        // A first start reads the launching intent's extras, and a recreation reads the saved
        // bundle; both use the same keys, so one restore routine serves both.
        if(savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            restoreState(bundle);
        } else {
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Chrome Custom Tabs 결과 수신 시 기존 인스턴스로 전달된 인텐트를 현재 인텐트로 설정한다.
     *
     * Acitivity 의 Launch Mode 가 singleTask, singleInstance 로 설정될 때 기존에 이미 생성되어 있는 Task 가
     * intent flag 에 따라 재사용되면 onNewIntent 가 호출되게 된다.
     * 예) FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
     *
     * @param newIntent - 액티비티 실행에 소요된 인텐트
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // onResume reads getIntent().getData(); without replacing the intent it would still see
        // the request intent, which has no data, and report a user cancel.
        setIntent(newIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!authStarted){ // 1차 작업(ssl 검증 + 인증 시작)
            // The check runs in the background, so onResume returns at once; the browser is
            // launched later from the task's result.
            new SslCheckTask().execute(DefaultConstants.getHostUrl());

            // 2차 작업(인증 결과 처리)
        } else {
            // Second pass: redirect data means a server result, and no data means the user came
            // back without one.
            if(getIntent().getData() != null) {
                handleAuthorizationResult();
            } else {
                handleAuthorizationCanceled();
            }

            // The activity always ends after the second pass, whatever the result.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreState and written by createRequestIntent.
        outState.putBoolean("authStarted", this.authStarted);
        outState.putString("authRequest", this.authRequestUrl);
        outState.putSerializable("authOidcParams", this.oidcParams);
        outState.putString("authAppName", this.appName);
        outState.putString("authVerifier", this.verifier);
        outState.putString("code", this.authCode);
        outState.putString("authServiceType", this.serviceType);
        outState.putString("authLinkChannelId", this.linkChannelId);
        outState.putString("authMultiAppLink", this.multiAppLink);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(authSession != null){
            // Unbinding and clearing the listener keeps later session callbacks from reaching this
            // destroyed activity.
            authSession.unbind((Activity) this);
            authSession.setAuthListener((AuthSession.AuthListener) null);
        }
    }

    /*********************************************************/
    // 로직
    /*********************************************************/

    /**
     * onSaveInstanceState 처리를 위해 임시로 보관한 인증 요청 값들을 다시 메모리에 올린다.
     *
     * @param reqState - 이전에 저장해 둔 상태값
     */
    private void restoreState(Bundle reqState) {
        // A result intent from createResultIntent carries only data, so if it starts a fresh
        // instance instead of reaching the existing one, getExtras is null and this path reports
        // an unknown error.
        if(reqState == null) {
            SsoLogger.debugWithTag(SsoLogger.getTag(), "No stored state - unable to handle response");
            if(sCallback != null) sCallback.onError(ResultCode.COMMON_ERROR_UNKNOWN, null);
            finish();
        } else {
            this.authStarted = reqState.getBoolean("authStarted", false);
            this.authRequestUrl = reqState.getString("authRequest");
            // A missing key yields null here, and the login manager later receives that null map.
            this.oidcParams = (HashMap<String, String>) reqState.getSerializable("authOidcParams");
            this.appName = reqState.getString("authAppName");
            this.verifier = reqState.getString("authVerifier");
            this.authCode = reqState.getString("code");
            this.serviceType = reqState.getString("authServiceType");
            this.linkChannelId = reqState.getString("authLinkChannelId");
            this.multiAppLink = reqState.getString("authMultiAppLink");
        }
    }

    /**
     * Chrome Custom Tabs 를 실행할 인텐트를 생성한다.
     *
     * @param context context
     * @param ssoReq request object
     * @param oidcParams openid 추가항목 유지용 파라미터
     * @param appName 앱 이름
     * @param code 인증코드
     * @param verifier PKCE 검증용 verifier
     * @param serviceType 서비스 타입
     * @return Custom Tabs 실행을 위한 인텐트
     */
    public static Intent createRequestIntent(Context context, SSORequest ssoReq, HashMap<String, String> oidcParams, String appName, String code, String verifier, String serviceType) {
        // The host URL plus "/auth/authorize.do?" plus the request's query string, opened later by
        // launchCustomTab.
        String authRequestUrl = DefaultConstants.getHostUrl() + "/auth/authorize.do?" + ssoReq.getQueryString();
        Intent intent = new Intent(context, CustomTabAuthResultActivity.class);
        intent.setAction("tid.sktelecom.ssolib.REQUEST_LOGIN");
        intent.putExtra("authRequest", authRequestUrl);
        intent.putExtra("authOidcParams", oidcParams);
        intent.putExtra("authAppName", appName);
        intent.putExtra("authVerifier", verifier);
        intent.putExtra("code", code);
        intent.putExtra("authServiceType", serviceType);
        // Link channel fields travel only for service types "85" and "87";
        // handleAuthorizationResult copies them back under the same condition.
        if ("85".equals(serviceType) || "87".equals(serviceType)) {
            intent.putExtra("authLinkChannelId", ssoReq.getBodyData().getLinkChannelID());
            intent.putExtra("authMultiAppLink", ssoReq.getBodyData().getMultiAppLinkCode());
        }
        // NEW_TASK allows a non-Activity context to start it, and CLEAR_TOP with SINGLE_TOP reuses
        // an existing instance through onNewIntent instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Chrome Custom Tabs 실행 후 results intent 수신 목적
     *
     * @param context context
     * @param data intent data
     * @return Custom Tabs 실행 후 수신할 resultIntent
     */
    public static Intent createResultIntent(Context context, Uri data) {
        Intent intent = new Intent(context, CustomTabAuthResultActivity.class);
        intent.setData(data);
        // With these flags the existing instance receives the intent through onNewIntent, and
        // activities above it in its task are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /******************************** handle result ********************************/
    /* 인증 결과가 성공/에러 등과 관련없이 finish() 처리가 되어야 한다.
     */

    /** 인증 결과 데이터가 있는 경우 호출된다.
     * resultIntent 에 포함된 쿼리 값을 파싱하여 code, error 등을 처리한다.
     *  - error 가 있는 경우 SsoException 에러 처리한다.
     */
    private void handleAuthorizationResult() {
        SsoLogger.debugWithTag(SsoLogger.getTag(), "handleUnifiedAuthorization");
        Uri resultIntent = getIntent().getData();
        if (resultIntent != null) {
            try {
                String result = resultIntent.getQuery();
                SsoLogger.debugWithTag(SsoLogger.getTag(), "resultString:" + result);

                // An empty query, or one with no parameters, is reported as a non-standard result.
                if(TextUtils.isEmpty(result)){
                    throw new SsoException(ResultCode.COMMON_ERROR_RESULT_NON_STANDARD);
                } else if (result.contains("code")) {
                    LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                    loginWithWebviewParam.setServiceType(serviceType);
                    // This is the launch-time code extra; the code returned by the redirect goes
                    // to loginWithAuthCode as its first argument.
                    loginWithWebviewParam.setCode(authCode);
                    if ("85".equals(serviceType) || "87".equals(serviceType)) {
                        loginWithWebviewParam.setLinkChannelID(linkChannelId);
                        loginWithWebviewParam.setMultiAppLinkCode(multiAppLink);
                    }
                    // Throws SsoException if the code is missing or an error is present; the catch
                    // below passes it on to sCallback.
                    String parseResult = parseResultCode(result);

                    // Of the listener methods only onResult passes anything on, always as
                    // sCallback.onError with the manager's code and map; the other three are
                    // ignored.
                    SsoLoginManager loginManager = new SsoLoginManager(context, oidcParams, appName, new SsoLoginManager.LoginResultListener() {
                        @Override
                        public void onResultWithLoginId(ResultCode resultCode, HashMap<String, String> map, String loginId) {
                            // ignored
                        }

                        @Override
                        public void onServiceTypeRetry(LoginWithWebviewParam loginParam, String type) {
                            // ignored
                        }

                        @Override
                        public void onResultWithTokens(ResultCode code, HashMap<String, Object> resultMap, List<SSOToken> tokenList) {
                            // ignored
                        }

                        @Override
                        public void onResult(ResultCode code, HashMap<String, String> resultMap) {
                            if(sCallback != null){
                                sCallback.onError(code, resultMap);
                            }
                        }
                    });
                    // Exchanges the redirect code, together with the stored PKCE verifier and the
                    // login param.
                    loginManager.loginWithAuthCode(parseResult, loginWithWebviewParam, this.verifier);

                } else if (result.contains("error")) {
                    // finish only schedules the close, so the rest of this branch still runs, and
                    // onResume calls finish again afterwards.
                    finish();
                    // 에러가 있는 경우, 결과 콜백이 없으면 처리하지 않는다.
                    if (sCallback == null) throw new SsoException(ResultCode.COMMON_ERROR_UNKNOWN);

                    // The query is converted to a JSON object and read as a string map; a parse
                    // failure lands in the generic catch as an unknown error.
                    HashMap<String, String> error = JsonUtil.fromJson(CommonUtil.queryToJson(result), HashMap.class);
                    String errorCode = error.get("error");
                    LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
                    if(TextUtils.isEmpty(errorCode)) {
                        throw new SsoException(ResultCode.COMMON_ERROR_RESULT_NON_STANDARD);
                    } else if("3801".equals(errorCode) || "3802".equals(errorCode) || "3803".equals(errorCode)) { // 다른 서비스 타입으로 재시도
                        if("3801".equals(errorCode)){
                            loginWithWebviewParam.setServiceType("22");
                        } else if("3803".equals(errorCode)) {
                            loginWithWebviewParam.setServiceType("20");
                        } else {
                            loginWithWebviewParam.setServiceType("23");
                        }
                        sCallback.onServiceResult(loginWithWebviewParam);
                    } else {
                        // Any other error code is reported with the whole parsed map, so the
                        // caller can read the server's fields.
                        sCallback.onError(ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR, error);
                    }
                }
            } catch (SsoException ssoe){
                SsoLogger.errorWithTag(SsoLogger.getTag(), ssoe.getMessage());
                if(sCallback != null) sCallback.onError(ssoe.getResultCode(), ssoe.getResultMap());
            } catch(Exception ex2){
                SsoLogger.errorWithTag(SsoLogger.getTag(), ex2.getMessage());
                if(sCallback != null) sCallback.onError(ResultCode.COMMON_ERROR_UNKNOWN, null);
            }
        }
    }

    /**
     * 결과 데이터 없이 돌아온 경우 사용자 취소 오류를 콜백으로 전달한다.
     */
    private void handleAuthorizationCanceled() {
        SsoLogger.debugWithTag(SsoLogger.getTag(), "handleAuthorizationCanceled");
        // Reached when the user returns without redirect data, for example by closing the tab.
        if(sCallback != null) sCallback.onError(ResultCode.COMMON_ERROR_USER_CANCEL, null);
    }

    /**
     * SSL 검증 후 Chrome Custom Tabs 실행 처리
     */
    @Override
    public void launchCustomTab() {
        // Invoked through the listener registered in startAuthorization; it needs authSession to
        // exist, since the builder takes its session.
        SsoLogger.debugWithTag(SsoLogger.getTag(), "[chrome]request url:" + authRequestUrl);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(authSession.getSession())
                .build();

        customTabsIntent.intent.setData(Uri.parse(authRequestUrl));
        // This activity stays underneath with authStarted true, so the next time it resumes it
        // takes the result branch.
        startActivity(customTabsIntent.intent);
    }

    /**
     * 인증 시작
     * @return 인증 시작으로 true, 실패로 false
     */
    private boolean startAuthorization(){
        authSession = new AuthSession();
        authSession.setAuthListener((AuthSession.AuthListener)this);
        // A false result leads onVerifyResult to report an unknown error and finish.
        boolean okFlag = authSession.bind(this);

        // Set even when binding fails; that failure path finishes the activity, so the flag is not
        // acted on.
        authStarted = true;
        return okFlag;
    }

    /**
     * 결과 맵에서 code 값을 추출한다.
     *
     * @param resultStr - result query string
     * @return 결과에서 파싱된 code 값
     * @throws SsoException - 사용 불가능한 형태의 결과 값이 전달된 경우 오류 처리..
     */
    private String parseResultCode(String resultStr) throws SsoException {
        // json 파싱 처리 (code, error)
        // parsing result string
        resultStr = CommonUtil.queryToJson(resultStr);

        // A result that does not convert into a braced object is reported as a network error, not
        // as a type error.
        if(!resultStr.trim().startsWith("{") || !resultStr.trim().endsWith("}")){
            throw new SsoException(ResultCode.COMMON_ERROR_NETWORK_ERROR); // non json result
        }
        HashMap<String, String> resultMap = null;
        // parse code
        try {
            resultMap = (HashMap<String, String>) JsonUtil.fromJson(resultStr, HashMap.class);
        }catch (Exception e){
            // Parse failures and a null map are both reported as a result type error.
            throw new SsoException(ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR);
        }
        if(null == resultMap){
            throw new SsoException(ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR);
        }

        // An error key with an empty value does not block the code from being returned.
        if (resultMap.containsKey("error") && !"".equals(resultMap.get("error"))) {
            throw new SsoException(ResultCode.COMMON_ERROR_SERVER_RESULT_ERROR, resultMap);
        }

        String code = resultMap.get("code");

        // A missing or empty code is a type error, so a non-empty code is the only value returned.
        if(TextUtils.isEmpty(code)) {
            throw new SsoException(ResultCode.COMMON_ERROR_RESULT_TYPE_ERROR);
        }
        return code;
    }

    /**
     *
     * 요청 객체(SSORequest)를 생성한다.
     *
     * @param context context
     * @param oidcParams openid 추가항목 유지용 파라미터
     * @param loginWithWebviewParam 통신 파라미터 모음
     * @param appName 앱 이름
     * @param pushToken 세션 키로 사용되는 값
     * @param encKey 암호화 키
     * @return 요청 객체 생성
     * @throws SsoException - 파라미터 오류 또는 암호화 실패
     */
    public static SSORequest buildSSORequest(Context context, HashMap<String, String> oidcParams, LoginWithWebviewParam loginWithWebviewParam, String appName, String pushToken, String encKey) throws SsoException {
        // Missing oidcParams, a missing login param or an empty pushToken are rejected first;
        // appName and encKey are not checked here.
        if(oidcParams == null || loginWithWebviewParam == null || TextUtils.isEmpty(pushToken)) throw new SsoException(ResultCode.COMMON_ERROR_INVAILD_PARAM);
        String kid = new PreferenceStore(context).getString("PREF_RSA_KID", null);
        String deviceName = CommonUtil.getDeviceName(context);

        String encUuid = null;
        String serviceType = loginWithWebviewParam.getServiceType();
        // encUuid is filled only for service types "90", "93" and "85", and stays null otherwise.
        // The semantic id is encrypted when present; otherwise the device id is used.
        if("90".equals(serviceType) || "93".equals(serviceType) || "85".equals(serviceType)){
            String semanticId = CommonUtil.getSemanticId(context);
            try {
                AesCipher cipher = new AesCipher(encKey);
                encUuid = cipher.encrypt(TextUtils.isEmpty(semanticId)? CommonUtil.getDeviceId(context, true) : semanticId);
            }catch (Exception e){
                // Any exception from building the cipher or encrypting, including one caused by an
                // unusable encKey, becomes an encryption failure.
                throw new SsoException(ResultCode.COMMON_ERROR_ENCRYPT_FAIL);
            }
        }

        String encryptDeviceId = CommonUtil.getDeviceId(context, true);

        // Each chained step adds a request field from the constructor inputs or from its own
        // source, and the built request is then checked by RequestUtils for its service type.
        SSORequest request = new SSORequest.SSORequestBuilder(oidcParams, CommonUtil.getOsType(context), encryptDeviceId, encUuid, appName, loginWithWebviewParam)
                .sessionKey(pushToken)
                .ssoSessions()
                .serviceType()
                .deviceName(deviceName)
                .addCodeVerifier()
                .addCodeChallenge()
                .kid(kid)
                .ssoLoginId()
                .setAccessToken()
                .channelId()
                .build();

        // verify request
        if(!RequestUtils.validateRequest(request, request.getBodyData().getServiceType())){
            // A request that fails validation for its service type is never returned.
            throw new SsoException(ResultCode.COMMON_ERROR_INVAILD_PARAM);
        }
        return request;
    }

    /**
     * doInBackground runs the check off the main thread and onPostExecute applies the result on
     * it; as an inner class the task calls the activity's startAuthorization and finish.
     */
    private class SslCheckTask extends AsyncTask<String, Void, Boolean> {
        private String url;

        /**
         * Held in fields so the finally block can release the connection and stream whichever step
         * failed.
         */
        private HttpsURLConnection connection;
        private InputStream stream;

        @Override
        protected Boolean doInBackground(String... params) {
            return verifySslCertificate(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onVerifyResult(result);
        }

        /**
         * Verify the certificate and host name of the authentication server.
         *
         * if debug mode, host name mismatch is ignored
         *
         * @param params input url
         * @return verify result
         */
        protected Boolean verifySslCertificate(String... params) {
            // Defaults to success: when the check is disabled or the URL is not https, the method
            // returns without connecting.
            Boolean result = Boolean.TRUE;
            url = params[0];

            if (isSslCheckDisabled()) {
                return result;
            }

            if(!url.startsWith("https://")){ // only https check
                return result;
            }

            TrustManager[] trustManagers = {new PermissiveTrustManager()};

            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustManagers, null);

                URL urlObj = new URL(url);
                SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(urlObj.getHost(), 0 < urlObj.getPort() ? urlObj.getPort() : 443);
                HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                SSLSession sslSession = socket.getSession();
                // getSession completes the handshake if needed, and the host name is then checked
                // against that session with the platform default verifier.
                boolean hostCertificateIsValid = hostnameVerifier.verify(urlObj.getHost(), sslSession);
                try {
                    socket.close();
                } catch (Exception e) {
                    SsoLogger.warn("exception=" + e.toString());
                }

                // When the name matches, or debugFlag is set, a real request follows, using sc's
                // socket factory and a verifier that accepts any name when debugFlag is set.
                if (hostCertificateIsValid || DefaultConstants.debugFlag) {
                    connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
                    connection.setSSLSocketFactory(sc.getSocketFactory());
                    connection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession sslSession) {
                            if (DefaultConstants.debugFlag) {
                                return true;
                            } else {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                            }
                        }
                    });
                    // Opening the input stream performs the request; an HTTP error status such as
                    // 404 surfaces as FileNotFoundException and fails the check.
                    stream = connection.getInputStream();
                    connection.disconnect();
                    stream.close();
                } else {
                    result = Boolean.FALSE;
                }
            } catch (SSLHandshakeException e) {
                SsoLogger.error(e.getMessage());
                result = Boolean.FALSE;
            } catch (FileNotFoundException e) {
                SsoLogger.error(e.getMessage());
                result = Boolean.FALSE;
            } catch (Exception e) {
                SsoLogger.error(e.getMessage());
                result = Boolean.FALSE;
            } finally {
                // Clearing the fields leaves the task holding no connection or stream whichever
                // path ran.
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
                if (stream != null) {
                    try {
                        stream.close();
                        stream = null;
                    } catch (IOException e) {
                        SsoLogger.error(e.getMessage());
                    }
                }
            }
            return result;
        }

        protected void onVerifyResult(Boolean result) {
            // doInBackground never returns null, so this unboxing does not fail.
            if(result) {
                SsoLogger.debugWithTag(SsoLogger.getTag(), "SSL verify success." );
                if(!startAuthorization()){ // failed to start authorization
                    if(sCallback != null) sCallback.onError(ResultCode.COMMON_ERROR_UNKNOWN, null);
                    finish();
                }
            }
            else {
                SsoLogger.debugWithTag(SsoLogger.getTag(), "SSL verify fail." );
                if(sCallback != null) sCallback.onError(ResultCode.COMMON_ERROR_SSL_VERIFY_ERROR, null);
                finish();
            }
        }

        /**
         * SSL check is never skipped.
         * @return always false
         */
        private boolean isSslCheckDisabled() {
            // Always false, so every https URL is checked.
            return false;
        }
    }
}
