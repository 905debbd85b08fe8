/*
 * Connects an app to an OpenID Connect authorization server and to FIDO UAF registration,
 * authentication and deregistration, entirely through static methods and static fields. initialize
 * must run first, because it stores the client ID, application context and preferences that the
 * metadata, authorize and package lookups read later. The OIDC calls build authorize or session
 * URLs on RpUrl.HOST_NAME and send them through ServerConnection. Their results go to a consent
 * screen, to an activity in a target package, or to caller callbacks kept in static fields so
 * other activities can fetch them later. The UAF path runs getUAFRequest, which fetches a UAF
 * request from the server and passes it to NativeInterface, then onActivityResult, which forwards
 * the client's answer through sendUAFResponse and reports outcomes to the single static
 * FidoListener.
 */
package com.skplanet.fido.uaf.tidclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmDataSourceImpl;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmKeyInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AaidUtils;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.common.UserIdHasher;
import com.skplanet.fido.uaf.tidclient.data.AuthenticatorResult;
import com.skplanet.fido.uaf.tidclient.data.AuthorizeResult;
import com.skplanet.fido.uaf.tidclient.data.FidoAuthorizeData;
import com.skplanet.fido.uaf.tidclient.data.FidoProcessResult;
import com.skplanet.fido.uaf.tidclient.data.OIDCError;
import com.skplanet.fido.uaf.tidclient.data.OidcApplicationType;
import com.skplanet.fido.uaf.tidclient.data.ProviderAuthenticatorVo;
import com.skplanet.fido.uaf.tidclient.data.ProviderFidoData;
import com.skplanet.fido.uaf.tidclient.data.RpUrl;
import com.skplanet.fido.uaf.tidclient.data.UriType;
import com.skplanet.fido.uaf.tidclient.network.ResultCallback;
import com.skplanet.fido.uaf.tidclient.network.ServerConnection;
import com.skplanet.fido.uaf.tidclient.network.data.RpNetworkError;
import com.skplanet.fido.uaf.tidclient.network.data.RpNetworkResponse;
import com.skplanet.fido.uaf.tidclient.network.request.RequestCode;
import com.skplanet.fido.uaf.tidclient.scenes.RpExternalReceptionActivity;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFMessage;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.ChannelBinding;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.DeviceInfo;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.FidoKeyData;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.UAFContext;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.UAFStatusCode;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.GetUAFRequest;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.ReturnUAFRequest;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.SendUAFResponse;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.ServerUAFRegResponse;
import com.skplanet.fido.uaf.tidclient.util.AuthOptions;
import com.skplanet.fido.uaf.tidclient.util.AuthenticatorCallback;
import com.skplanet.fido.uaf.tidclient.util.AuthenticatorListCallback;
import com.skplanet.fido.uaf.tidclient.util.AuthenticatorResultCallback;
import com.skplanet.fido.uaf.tidclient.util.AuthorizationRequest;
import com.skplanet.fido.uaf.tidclient.util.AuthorizeResultCallback;
import com.skplanet.fido.uaf.tidclient.util.DisplayMode;
import com.skplanet.fido.uaf.tidclient.util.ErrorReporter;
import com.skplanet.fido.uaf.tidclient.util.FidoCallback;
import com.skplanet.fido.uaf.tidclient.util.FidoUtils;
import com.skplanet.fido.uaf.tidclient.util.JsonUtils;
import com.skplanet.fido.uaf.tidclient.util.Logger;
import com.skplanet.fido.uaf.tidclient.util.ObjectDumper;
import com.skplanet.fido.uaf.tidclient.util.OperationType;
import com.skplanet.fido.uaf.tidclient.util.PrefsManager;
import com.skplanet.fido.uaf.tidclient.util.PromptType;
import com.skplanet.fido.uaf.tidclient.util.RpClientAuthCallback;
import com.skplanet.fido.uaf.tidclient.util.RpConsentCallback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

/**
 * No instances are ever made. Every entry point is static and they share the static fields below,
 * so a second flow of the same kind overwrites the first flow's callback, user name or options
 * before the first flow finishes.
 */
public class RpClient {
    /**
     * URI set as the data of the intent that requestFido sends to the provider app's reception
     * activity; the explicit component on that intent, not this URI, picks the receiver.
     */
    private final static String FIDO_AUTHENTICATOR_SCHEME = "fidoAuthenticator://fido";

    private static String TAG = "RpClient";
    /**
     * Client ID stored by initialize and inserted into the path of the authenticator metadata URL;
     * it is null until initialize runs.
     */
    private static String rpClientId;
    /**
     * Context from initialize. requestAuthenticatorList uses it for installed-package checks and
     * provider data lookups, and getPackageName reads its package.
     */
    private static Context baseContext;
    private static Gson gson = new Gson();
    /**
     * Preferences from initialize. requestAuthenticatorList stores a generated substitute device
     * ID here when no ADID is in use.
     */
    private static PrefsManager preferenceUtil;
    /**
     * Login callback stored by requestGetLoginCodeByProvider so getLoginCallbackByConsumer can
     * return it later; removeLoginCallbackByConsumer clears it.
     */
    private static RpClientAuthCallback rpClientAuthCallback = null;
    /**
     * Consent callback stored by moveToConsentPage. Only the most recent one is held, so a second
     * consent flow replaces the first.
     */
    private static RpConsentCallback rpConsentCallBack = null;
    /**
     * FIDO callback stored by requestFido, returned by getRpFidoResultCallback and cleared again
     * when the provider activity cannot be started.
     */
    private static FidoCallback rpFidoResultCallback = null;
    /**
     * Sent to the provider app as the INTENT_FIDO_LOCALE extra in requestFido.
     */
    private static boolean isLanguageKO = true;
    /**
     * Both auto-next flags are set together by setFidoOption and travel as intent extras in
     * requestFido.
     */
    private static boolean isAutoNextStepByCancel = true;
    private static boolean isAutoNextStepByError = false;
    /**
     * Taken from the most recent authenticator metadata response and forwarded in the next
     * requestFido intent, so a FIDO request made before any metadata call sends false.
     */
    private static boolean isEnableFidoDuplication = false;

    /**
     * Set to true at the end of initialize; nothing in this class sets it back to false.
     */
    public static boolean initialize = false;

    private RpClient() {
    }

    /**
     * Fido 인증을 했을 때 결과 콜백함수를 setting한다.
     *
     * @param _listener
     */
    public static void setListener(FidoListener _listener) {
        // Only one listener is held and a later call replaces it. sendFIDOResult and sendFidoError
        // report nothing while it is null.
        listener = _listener;
    }

    private static FidoListener listener;


    /**
     * Builds an Android facet ID: a SHA-1 digest of the first signing certificate, Base64 encoded
     * without padding or line breaks, after the prefix "android:apk-key-hash:". It returns null
     * when the package name is null or when any step throws, for example on an unknown package or
     * an unparsable certificate.
     */
    public static String getFacetID(Context context) {
        PackageManager pm;
        String packageName;
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        packageName = context.getPackageName();
        if (packageName == null) {
            return null;
        }

        try {
            pm = context.getPackageManager();
            // GET_SIGNATURES is the flag that fills packageInfo.signatures; only index 0 is
            // hashed, so any further signing certificates do not affect the result.
            packageInfo = pm.getPackageInfo(packageName, flags);
            Signature signatures = packageInfo.signatures[0];
            byte[] rawCert = signatures.toByteArray();
            InputStream certStream = new ByteArrayInputStream(rawCert);

            CertificateFactory certFactory = CertificateFactory.getInstance("X509");
            X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
            MessageDigest messageDiegest = MessageDigest.getInstance("SHA1");
            // The digest covers the whole DER encoding returned by getEncoded, giving a 20-byte
            // value.
            byte[] publicKey = messageDiegest.digest(x509Cert.getEncoded());
            // Twenty bytes give 27 Base64 characters once the trailing padding character is
            // dropped, so the ID is the prefix plus 27 characters.
            String text = "android:apk-key-hash:" + Base64.encodeToString(publicKey, Base64.NO_PADDING | Base64.NO_WRAP);

            return text;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Set by getUAFRequest from the outcome of handing the request to the UAF client, or to true
     * after a local deregistration; onActivityResult refuses to process any result while it is
     * false.
     */
    private static boolean isExistFidoClient = false;

    /**
     * OIDC 관련 설정을 한다
     *
     * @param context
     * @param _rpClientId
     */
    public static synchronized void initialize(Context context, String _rpClientId) {


        // Must run before the network and FIDO methods, since they read the client ID, context and
        // preferences stored here. A null or empty client ID throws IllegalStateException before
        // any field is set.
        Log.d(TAG, "ACME FIDO CLIENT VERSION  : " + FidoUtils.getVersionName() + " (" + FidoUtils.getVersionCode() + ")");

        if (TextUtils.isEmpty(_rpClientId))
            throw new IllegalStateException("RpClient client ID is Null");


        // DeviceInfo is set up here because later requests read DeviceInfo.getDeviceInfo() when
        // building the metadata URL and every UAFContext.
        preferenceUtil = PrefsManager.getInstance(context);
        DeviceInfo.initialize(context);

        baseContext = context;
        rpClientId = _rpClientId;
        // Each call resets the policy ID to 1, so a custom value given to setPolicyId only lasts
        // if it is set after initialize.
        setPolicyId(1);

        initialize = true;
    }



    /**
     * OIDCProvider 로그인 확인 Callback 메소드를 제거한다
     */
    public static void removeLoginCallbackByConsumer() {
        // Drops the login callback stored by requestGetLoginCodeByProvider;
        // getLoginCallbackByConsumer then returns null.
        rpClientAuthCallback = null;
    }


    /**
     * OIDCProvider + FIDO 인증을 수행한다.
     *
     * @param activity
     * @param operationType           REG, AUTH, DEREG
     * @param requestAuthorizeOfProvider 사용자 인증, UAF 인증에 사용되어지는 데이터 객체
     * @param onFidoResultCallback
     */
    public static void requestFidoProcessByProvider(final Activity activity, final OperationType operationType, final AuthorizationRequest requestAuthorizeOfProvider, final FidoCallback onFidoResultCallback) {


        // Shapes the authorize request for the operation, sends it to the authorize endpoint and
        // then launches the provider's FIDO activity on 200 or opens the consent page on 302. REG
        // and DEREG need an authorization header; without one the callback gets ACCESS_TOKEN_EMPTY
        // and no request is sent.
        if (!requestAuthorizeOfProvider.hasAuthHeader() && (operationType == OperationType.REG || operationType == OperationType.DEREG)) {
            if (onFidoResultCallback != null)
                onFidoResultCallback.onFailure(new OIDCError(AuthenticatorStatus.ACCESS_TOKEN_EMPTY));
            return;
        }


        // Called for every operation before any prompt is set; the value read on the next line is
        // taken after it.
        requestAuthorizeOfProvider.requestVerificationScope();
        // Passed on to requestFido, which sends it as INTENT_FIDO_SYNC_STATE.
        final boolean isSyncServerWithApp = requestAuthorizeOfProvider.hasExtraServerAmrs();

        if (operationType == OperationType.REG) {
            requestAuthorizeOfProvider.setPrompt(PromptType.FIDO_REG);
        } else {
            // Every operation other than REG needs the provider's AMR data; a null AMR info, a
            // null AMR list or an empty one ends the flow with NOT_FOUND_FIDO_BY_PROVIDER before
            // any request is sent.
            Logger.error(TAG, "providerFidoData is " + requestAuthorizeOfProvider.getAuthenticatorInfo().toString());

            if (requestAuthorizeOfProvider.getAmrInfo() == null || requestAuthorizeOfProvider.getAmrInfo().getAmrs() == null || requestAuthorizeOfProvider.getAmrInfo().getAmrs().size() == 0) {
                if (onFidoResultCallback != null)
                    onFidoResultCallback.onFailure(new OIDCError(AuthenticatorStatus.NOT_FOUND_FIDO_BY_PROVIDER));
                return;

            } else if (operationType == OperationType.AUTH) {

                // For AUTH the AMR subject becomes the login hint, and when no authorization
                // header is present the display mode is set to NONE.
                requestAuthorizeOfProvider.setLoginHint(requestAuthorizeOfProvider.getAmrInfo().getSub());
                requestAuthorizeOfProvider.setPrompt(PromptType.FIDO_AUTH);

                if (!requestAuthorizeOfProvider.hasAuthHeader())
                    requestAuthorizeOfProvider.setDisplay(DisplayMode.NONE);

            } else if (operationType == OperationType.DEREG) {

                requestAuthorizeOfProvider.setPrompt(PromptType.FIDO_DEREGISTRATION);
            }
        }

        // The query is built after all setters above, so prompt, login hint and display mode are
        // part of it.
        String postfix = requestAuthorizeOfProvider.buildEncodedQuery();
        final String requestAuthorizeUrl = RpUrl.HOST_NAME + "/oidc/v10/authorize?" + postfix;
        // Only status codes 200 and 302 have a branch below; any other code reaching onResponse
        // ends without calling the callback.
        ServerConnection.getInstance().get(requestAuthorizeUrl, requestAuthorizeOfProvider.getHeaders(), null, new ResultCallback() {
            @Override
            public void onFailure(RpNetworkError okHttpError) {
                Logger.error(TAG, "Error : " + okHttpError.getErrorBody());
                if (onFidoResultCallback != null) {
                    onFidoResultCallback.onFailure(new OIDCError(okHttpError.getErrorCode(), okHttpError.getErrorBody()));
                }
            }

            @Override
            public void onResponse(RpNetworkResponse okHttpResponse) {

                switch (okHttpResponse.code) {
                    case 200: {
                        Logger.debug(TAG, "okHttpResponse : " + okHttpResponse);
                        // A 200 body that is not valid JSON is reported as an OIDCError carrying
                        // status 200 and the raw body.
                        if (!JsonUtils.isValidJson(okHttpResponse.response)) {
                            Logger.info(TAG, "Json valid fail : " + okHttpResponse.response);
                            if (onFidoResultCallback != null)
                                onFidoResultCallback.onFailure(new OIDCError(okHttpResponse.code, okHttpResponse.response));
                            return;
                        }

                        // A non-empty device ID is required before the FIDO request is started;
                        // without one the callback gets ERR_UNKNOWN.
                        if (!TextUtils.isEmpty(DeviceInfo.getDeviceInfo().getDeviceID())) {
                            try {


                                // The request's app ID names the package that receives the FIDO
                                // intent, and the 200 body becomes the FidoAuthorizeData
                                // challenge. requestFido already catches ActivityNotFoundException
                                // itself, so this catch is an outer guard.
                                requestFido(activity, requestAuthorizeOfProvider.getAcrValues(), requestAuthorizeOfProvider.getAppId(), new FidoAuthorizeData(okHttpResponse.response), isSyncServerWithApp, onFidoResultCallback);
                            } catch (ActivityNotFoundException e) {
                                if (onFidoResultCallback != null)
                                    onFidoResultCallback.onFailure(new OIDCError(AuthenticatorStatus.ERROR_NOT_FOUND_ACTIVITY));
                            }
                        } else {
                            if (onFidoResultCallback != null)
                                onFidoResultCallback.onFailure(new OIDCError(AuthenticatorStatus.ERR_UNKNOWN));
                        }

                        break;
                    }

                    case 302: {

                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The consent results below are delivered to RpInternalActivity inside
                        // this app's own package, as returned by getPackageName.
                        intent.setComponent(new ComponentName(RpClient.getPackageName(), "com.skplanet.fido.uaf.tidclient.scenes.RpInternalActivity"));

                        String content = okHttpResponse.response;
                        // The authorization header value of the request is handed to the consent
                        // page as its cookie extra.
                        String bearerToken = requestAuthorizeOfProvider.getAuthHeaderValue();


                        moveToConsentPage(activity, content, bearerToken, new RpConsentCallback() {
                            @Override
                            public void onResponseToken(String response, String clientId) {

                                // Each consent result starts the internal activity only when no
                                // FIDO callback was supplied; with a callback present only
                                // onFailure reaches the caller.
                                if (onFidoResultCallback == null) {
                                    intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                                    // Token results carry process type 82 together with the access
                                    // token and the client ID.
                                    intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 82);
                                    intent.putExtra("INTENT_WEB_CALLBACK_ACCESS_TOKEN", response);
                                    intent.putExtra("INTENT_WEB_CALLBACK_CLIENT_ID", clientId);
                                    activity.startActivity(intent);
                                }
                            }

                            @Override
                            public void onResponseScheme(String scheme) {

                                if (onFidoResultCallback == null) {
                                    intent.setData(Uri.parse(scheme));
                                    intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                                    // Scheme results pass the scheme as intent data with process
                                    // type 83.
                                    intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 83);
                                    activity.startActivity(intent);
                                }
                            }

                            @Override
                            public void onResponseCode(String scheme) {


                                if (onFidoResultCallback == null) {
                                    intent.setData(Uri.parse(scheme));
                                    intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                                    intent.putExtra("INTENT_WEB_CALLBACK_CODE", scheme);
                                    // Process type 81 is used when the returned value is an http
                                    // or https URL, and 83 for any other value, such as a
                                    // custom-scheme URI; the value is also passed as
                                    // INTENT_WEB_CALLBACK_CODE.
                                    if (URLUtil.isNetworkUrl(scheme)) {
                                        intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 81);
                                    } else {
                                        intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 83);
                                    }

                                    activity.startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(OIDCError e) {
                                Logger.error(TAG, "Consent Error : " + e.toString());
                                if (onFidoResultCallback != null) {
                                    // The consent error is copied into a new OIDCError with the
                                    // same code and message before it reaches the caller.
                                    onFidoResultCallback.onFailure(new OIDCError(e.getCode(), e.getErrorMessage()));
                                }
                            }
                        });
                        break;
                    }
                }
            }

        });


    }


    /**
     * Stores the callback in a static field before starting RpExternalReceptionActivity, so it
     * stays reachable through getRpConsentCallBack after this method returns; a second call
     * replaces the first callback. The content extra is the URL to load and may be empty, as
     * requestAuthenticateByAccessToken passes.
     */
    private static void moveToConsentPage(final Activity activity, String content, final String cookie, final RpConsentCallback rpConsentCallBack) {
        RpClient.rpConsentCallBack = rpConsentCallBack;

        Intent intent = new Intent(activity, RpExternalReceptionActivity.class);
        intent.putExtra("INTENT_TYPE", "INTENT_REQUEST_WEB_CONSENT");
        intent.putExtra("INTENT_URL", content);
        intent.putExtra("INTENT_COOKIE", cookie);
        activity.startActivity(intent);
    }


    /**
     * The value goes into every UAFContext built by getUAFRequest and sendUAFResponse; initialize
     * sets it to 1.
     */
    public static void setPolicyId(int policyId) {
        RpClient.policyId = policyId;
    }

    private static int policyId;


    /**
     * Lists the keys stored by the local ASM as AAID and key ID pairs, converting each stored
     * authenticator index with AaidUtils.indexToAaid. An empty store yields an empty list, which
     * getUAFRequest still sets as match criteria.
     */
    private static ArrayList<FidoKeyData> getDeviceFidoList(Context context) {

        ArrayList<FidoKeyData> fidoKeyDataList = new ArrayList<>();
        AsmDataSourceImpl _asmDataSource = new AsmDataSourceImpl(context);
        List<AsmKeyInfo> allKeys = _asmDataSource.getAllKeys();
        for (AsmKeyInfo keyInformation : allKeys) {
            FidoKeyData fidoKeyData = new FidoKeyData();
            fidoKeyData.setAaid(AaidUtils.indexToAaid(keyInformation.getAuthenticatorIndex()));
            fidoKeyData.setKeyID(keyInformation.getKeyId());
            fidoKeyDataList.add(fidoKeyData);
        }
        return fidoKeyDataList;
    }

    /**
     * Fetches metadata with createAuthOptions(false) and reports the entry
     * FidoUtils.findAuthenticator finds for the consumer package, or NOT_FOUND_AUTHENTICATOR when
     * it finds none. With a null callback nothing is reported.
     */
    public static void requestPrepareConsumerAuthenticator(final String consumerPackageName, final AuthenticatorCallback callback) {
        AuthOptions options = FidoUtils.createAuthOptions(false);

        requestAuthenticatorList(options, new AuthenticatorResultCallback() {
            @Override
            public void onResponse(AuthenticatorResult data) {

                AuthenticatorResult.AuthenticatorInfo myApp = FidoUtils.findAuthenticator(data.getAuthenticators(), consumerPackageName);


                if (callback != null) {
                    if (myApp != null)
                        callback.onResponse(myApp);
                    else
                        callback.onFailure(new OIDCError(AuthenticatorStatus.NOT_FOUND_AUTHENTICATOR));
                }
            }

            @Override
            public void onFailure(OIDCError e) {
                if (callback != null)
                    callback.onFailure(e);
            }
        });
    }

    /**
     * Fetches metadata with createAuthOptions(true) and passes only the filtered authenticator
     * list to the callback; failures from requestAuthenticatorList are forwarded unchanged.
     */
    public static void requestProviderAuthenticatorList(final AuthenticatorListCallback callback) {

        AuthOptions options = FidoUtils.createAuthOptions(true);


        requestAuthenticatorList(options, new AuthenticatorResultCallback() {
            @Override
            public void onFailure(OIDCError oidcError) {
                if (callback != null)
                    callback.onFailure(oidcError);
            }

            @Override
            public void onResponse(AuthenticatorResult data) {
                if (callback != null) {
                    callback.onResponse(data.getAuthenticators());
                }


            }
        });
    }

    /**
     * Reports the first authenticator from the provider list whose app ID equals providerAppId;
     * with no match, or an empty list, the callback gets NOT_FOUND_AUTHENTICATOR.
     */
    public static void requestProviderAuthenticator(final String providerAppId, final AuthenticatorCallback callback) {
        requestProviderAuthenticatorList(new AuthenticatorListCallback() {


            @Override
            public void onFailure(OIDCError oidcError) {
                if (callback != null)
                    callback.onFailure(oidcError);
            }

            @Override
            public void onResponse(List<AuthenticatorResult.AuthenticatorInfo> data) {
                // Comparison uses TextUtils.equals, so a null providerAppId only matches an entry
                // whose app ID is also null.
                for (int i = 0; i < data.size(); i++) {

                    if (TextUtils.equals(data.get(i).getAppId(), providerAppId)) {
                        if (callback != null) {
                            callback.onResponse(data.get(i));
                            return;
                        }
                    }
                }

                if (callback != null)
                    callback.onFailure(new OIDCError(AuthenticatorStatus.NOT_FOUND_AUTHENTICATOR));
            }
        });
    }


    /**
     * Fetches authenticator metadata for this client and filters it for this device: it marks
     * which apps are installed, keeps entries matching the options and, for BIO entries, replaces
     * the server's AMR data with what the provider app holds locally. initialize must have run,
     * since rpClientId, baseContext and preferenceUtil are read here.
     */
    public static void requestAuthenticatorList(final AuthOptions prepareRequestBuilder, final AuthenticatorResultCallback callback) {

        // The key name becomes the last path segment of the metadata URL and the provider name
        // becomes the optional target_id query parameter.
        String type = prepareRequestBuilder.getKeyName();
        String target_id = prepareRequestBuilder.getProviderName();


        StringBuilder urlBuilder = new StringBuilder(RpUrl.HOST_NAME);
        // The device info JSON goes through ObjectDumper.encode before it is appended as
        // device_info, while target_id below is appended as given.
        urlBuilder.append("/public/channel/v10/metadata/clients/").append(rpClientId).append("/").append(type).append("?").append("device_info").append("=").append(ObjectDumper.encode(DeviceInfo.getDeviceInfo().toOIDCJson()));

        if (!TextUtils.isEmpty(target_id))
            urlBuilder.append("&").append("target_id").append("=").append(target_id);


        final String url = urlBuilder.toString();

        ServerConnection.getInstance().get(url, null, null, new ResultCallback() {
            @Override
            public void onResponse(RpNetworkResponse okHttpResponse) {
                Logger.debug(TAG, "onResponse :: " + okHttpResponse.toString());

                // The body is parsed twice: data, also held as finalPrepareData, is the object
                // returned to the caller, while fullData supplies the unfiltered list and server
                // AMRs that the loop walks.
                AuthenticatorResult data = new AuthenticatorResult(gson.fromJson(okHttpResponse.response, Map.class));

                AuthenticatorResult finalPrepareData = data;
                AuthenticatorResult fullData = new AuthenticatorResult(gson.fromJson(okHttpResponse.response, Map.class));

                final ArrayList<AuthenticatorResult.AMRInfo> mAmrInfoArrayList = new ArrayList<AuthenticatorResult.AMRInfo>();


                // Stored before the callback check, so even with a null callback this response's
                // duplication flag is kept for the next requestFido.
                isEnableFidoDuplication = finalPrepareData.isEnableFidoDuplication();


                if (callback != null) {

                    // A missing or empty authenticator list is reported as NOT_FOUND_AUTHENTICATOR
                    // before any filtering.
                    if (fullData.getAuthenticators() == null || fullData.getAuthenticators().size() == 0) {
                        callback.onFailure(new OIDCError(AuthenticatorStatus.NOT_FOUND_AUTHENTICATOR));
                        return;
                    }


                    ArrayList<AuthenticatorResult.AuthenticatorInfo> filterAuthenticators = new ArrayList<>();

                    boolean isExistProvider = false;

                    for (int i = 0; i < fullData.getAuthenticators().size(); i++) {
                        AuthenticatorResult.AuthenticatorInfo a = fullData.getAuthenticators().get(i);


                        try {
                            // A NameNotFoundException only means the app is not installed; it is
                            // recorded on the entry and the loop goes on.
                            baseContext.getPackageManager().getPackageInfo(a.getAppId(), PackageManager.GET_ACTIVITIES);
                            a.setAppInstalled(true);
                        } catch (PackageManager.NameNotFoundException e) {
                            a.setAppInstalled(false);
                        }

                        // Each entry is compared with this app's package, unless the options carry
                        // a token, which then takes its place.
                        String packageName = getPackageName();
                        if (!TextUtils.isEmpty(prepareRequestBuilder.getToken())) {
                            packageName = prepareRequestBuilder.getToken();
                        }


                        if (TextUtils.equals(a.getAppId(), packageName)) {

                            if (UriType.isProvider(a.getUriType())) {
                                // Seeing the compared package as a provider entry is what lets a
                                // BIO request pass the ADID check after the loop.
                                isExistProvider = true;
                                // Without an ADID, a generated UUID is used as the device ID
                                if (DeviceInfo.isUseAdid() == false && TextUtils.isEmpty(preferenceUtil.getAdId())) {
                                    preferenceUtil.setAdId(UUID.randomUUID().toString());
                                    DeviceInfo.getDeviceInfo().setDeviceID(preferenceUtil.getAdId());
                                }
                            }
                        }

                        // With a server URL in the options only the entry whose app ID equals it
                        // survives; without one every entry passes this test.
                        boolean packageOpt = true;
                        if (!TextUtils.isEmpty(prepareRequestBuilder.getServerUrl())) {
                            packageOpt = TextUtils.equals(prepareRequestBuilder.getServerUrl(), a.getAppId());
                        }

                        // ALL accepts every entry. Otherwise the entry's type must equal the
                        // requested type ignoring case, and with enabled true it must be a
                        // provider or not a consumer, with enabled false not a provider or a
                        // consumer. For example a BIO request with enabled true drops a BIO entry
                        // that is only a consumer.
                        boolean typeOpt = prepareRequestBuilder.getApplicationType() == OidcApplicationType.ALL;


                        if (TextUtils.equals(a.getApplicationType().toLowerCase(), prepareRequestBuilder.getApplicationType().name().toLowerCase())) {
                            if (UriType.isProvider(a.getUriType()) == prepareRequestBuilder.isEnabled() || (UriType.isConsumer(a.getUriType()) == !prepareRequestBuilder.isEnabled())) {
                                typeOpt = true;
                            }
                        }


                        // For BIO entries the server's device AMR list is merged with the provider
                        // app's local user data. AMRs whose provider app differs from this entry
                        // are skipped, so every AMR for this app is merged.
                        if (TextUtils.equals(a.getApplicationType(), OidcApplicationType.BIO.name())) {

                            // Reads the provider app's local FIDO data through its content
                            // provider; a null result skips both the AMR merge and the SDK
                            // version.
                            ProviderFidoData providerFidoData = FidoUtils.getProviderFidoData(baseContext, a.getAppId(), a.getContentProvider());
                            if (providerFidoData != null && fullData.getDeviceAMRS() != null && fullData.getDeviceAMRS().size() > 0) {
                                for (int ii = 0; ii < fullData.getDeviceAMRS().size(); ii++) {
                                    AuthenticatorResult.AMRInfo amrInfo = fullData.getDeviceAMRS().get(ii);
                                    if (TextUtils.equals(a.getAppId(), amrInfo.getProviderAppId())) {

                                        // The server's AMR list for this subject is passed to
                                        // updateAliveUser before the local users are read.
                                        providerFidoData.updateAliveUser(amrInfo.getAmrs());

                                        // The server's list is kept as serverAMRS because amrs is
                                        // replaced by the local list further down.
                                        amrInfo.setServerAMRS(amrInfo.getAmrs());
                                        String subId = amrInfo.getSub();

                                        ArrayList<String> localAmrs = new ArrayList<>();


                                        for (ProviderAuthenticatorVo userList : providerFidoData.getAliveUserData()) {
                                            // A local user matches when the hash of its user name
                                            // equals the server's sub; sub is then replaced by the
                                            // plain user name and the user's authenticator index
                                            // is added by name. If no local user matches, amrs
                                            // ends up empty and sub keeps the hashed value.
                                            if (TextUtils.equals(amrInfo.getProviderAppId(), a.getAppId()) &&
                                                    TextUtils.equals(subId, UserIdHasher.hash(userList.getUserName()))) {
                                                amrInfo.setSub(userList.getUserName());
                                                localAmrs.add(AaidUtils.indexToName(userList.getAuthenticatorIndex()));
                                            }
                                        }

                                        amrInfo.setAmrs(localAmrs);
                                        mAmrInfoArrayList.add(amrInfo);
                                    } else {
                                        continue;
                                    }
                                }
                            }

                            if (providerFidoData != null) {
                                a.setSDKVersion(providerFidoData.getSdkVersion());

                            }

                        }

                        // Install status, SDK version and AMR merging are applied to every entry,
                        // but only entries passing both tests go into the result list.
                        if (packageOpt && typeOpt) {
                            filterAuthenticators.add(a);
                        }
                    }



                    // The filtered authenticators and the merged AMRs replace the parsed ones on
                    // the object handed to the callback.
                    finalPrepareData.setAuthenticators(filterAuthenticators);
                    finalPrepareData.setDeviceAMRS(mAmrInfoArrayList);

                    // Filtering can leave nothing, which is again reported as
                    // NOT_FOUND_AUTHENTICATOR.
                    if (finalPrepareData.getAuthenticators() == null || finalPrepareData.getAuthenticators().size() == 0) {
                        callback.onFailure(new OIDCError(AuthenticatorStatus.NOT_FOUND_AUTHENTICATOR));
                        return;
                    }


                    // A BIO request without ADID fails unless a provider entry for the compared
                    // package was seen, since only that case set up a substitute device ID above.
                    if (DeviceInfo.isUseAdid() == false && isExistProvider == false && prepareRequestBuilder.getApplicationType() == OidcApplicationType.BIO) {
                        callback.onFailure(new OIDCError(AuthenticatorStatus.CAN_NOT_BE_USED_FIDO_NO_ADID));
                        return;
                    }


                    Logger.debug(TAG, ">>>>>>>>>>>>>>>> :: " + finalPrepareData);

                    callback.onResponse(finalPrepareData);
                }

            }

            @Override
            public void onFailure(RpNetworkError okHttpError) {
                Logger.debug(TAG, "onFailure :: " + okHttpError.toString());
                if (callback != null) {
                    // Network failures carry the error detail as the error result in addition to
                    // the code and body.
                    OIDCError oidcError = new OIDCError(okHttpError.getErrorCode(), okHttpError.getErrorBody());
                    oidcError.setErrorResult(okHttpError.getErrorDetail());
                    callback.onFailure(oidcError);
                }
            }
        });
    }

    /**
     * Returns the client ID stored by initialize, or null before it.
     */
    public static String getRpClientId() {
        return rpClientId;
    }


    /**
     * Returns an empty string, not null, before initialize stores a context.
     */
    public static String getPackageName() {
        return baseContext == null ? "" : baseContext.getPackageName();
    }

    /**
     * The OIDC host and the FIDO host both get the same value; URLs read it when each request is
     * built, so later calls use the new host.
     */
    public static void setHost(String host) {
        RpUrl.HOST_NAME = host;
        RpUrl.FIDO_HOST_NAME = host;
    }

    /**
     * The flag is read by isKoreaLanguage and sent to the provider app in requestFido.
     */
    public static void setLanguage(boolean isKorea) {

        isLanguageKO = isKorea;
    }

    public static boolean isKoreaLanguage() {

        return isLanguageKO;
    }

    /**
     * Both flags are replaced together and read by requestFido when it builds the provider intent.
     */
    public static void setFidoOption(boolean isNext, boolean isNextError) {
        isAutoNextStepByCancel = isNext;
        isAutoNextStepByError = isNextError;
    }

    public static boolean isAutoNextStepByError() {
        return isAutoNextStepByError;
    }

    public static boolean isAutoNextStepByCancel() {
        return isAutoNextStepByCancel == true;
    }

    /**
     * Posts a session authentication request with the caller's headers, then opens the consent
     * page on 302 or returns the response otherwise. With a null callback each result goes to
     * RpInternalActivity in callPackageName; with a callback it goes to the callback instead.
     */
    public static void requestAuthenticateByAccessToken(final Activity activity, final String callPackageName, HashMap<String, String> headers, String responseType, final String clientId, final RpConsentCallback callback) {


        // responseType is sent as transaction_id, both in the query string and again as the POST
        // body; neither value is URL-encoded here.
        String params = "client_id=" + clientId + "&transaction_id=" + responseType;

        final String url = RpUrl.HOST_NAME + "/member/v10/session/authenticate/" + clientId + "/" + responseType + "?" + params;


        // Caller headers are added after the JSON accept headers, so a caller header with the same
        // name replaces the default.
        final HashMap<String, String> ss = ServerConnection.getJsonAcceptHeaders();
        ss.putAll(headers);


        ServerConnection.getInstance().post(url, ss, params, null, new ResultCallback() {
            @Override
            public void onResponse(RpNetworkResponse okHttpResponse) {


                Logger.debug(TAG, "okHttpResponse : " + okHttpResponse);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setComponent(new ComponentName(callPackageName, "com.skplanet.fido.uaf.tidclient.scenes.RpInternalActivity"));

                if (okHttpResponse.code == 302) {

                    // The cookies of the 302 response are handed to the consent page, which is
                    // started with empty content.
                    String cookie = okHttpResponse.getCookies();

                    moveToConsentPage(activity, "", cookie, new RpConsentCallback() {
                        @Override
                        public void onResponseToken(String response, String clientId) {
                            if (callback == null) {
                                intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                                // As in requestFidoProcessByProvider, a token result uses process
                                // type 82 with the token and client ID.
                                intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 82);
                                intent.putExtra("INTENT_WEB_CALLBACK_ACCESS_TOKEN", response);
                                intent.putExtra("INTENT_WEB_CALLBACK_CLIENT_ID", clientId);
                                activity.startActivity(intent);
                            } else {
                                callback.onResponseToken(response, clientId);
                            }
                        }

                        @Override
                        public void onResponseScheme(String scheme) {

                            if (callback == null) {
                                intent.setData(Uri.parse(scheme));
                                intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                                intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 83);
                                activity.startActivity(intent);
                            } else {
                                callback.onResponseCode(scheme);
                            }

                        }

                        @Override
                        public void onResponseCode(String code) {
                            if (callback == null) {
                                intent.setData(Uri.parse(code));
                                intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                                // Process type 81 is used for an http or https URL and 83 for any
                                // other value.
                                if (URLUtil.isNetworkUrl(code)) {
                                    intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 81);
                                } else {
                                    intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 83);
                                }
                                intent.putExtra("INTENT_WEB_CALLBACK_CODE", code);
                                activity.startActivity(intent);
                            } else {
                                callback.onResponseCode(code);
                            }
                        }

                        @Override
                        public void onFailure(OIDCError e) {
                            if (callback == null) {
                                // Without a callback, consent failures are sent back to the
                                // calling package through moveToCallApp.
                                moveToCallApp(activity, callPackageName, e);
                            } else {
                                callback.onFailure(e);
                            }
                        }
                    });
                } else {
                    if (callback == null) {
                        // For any non-302 response the Location header becomes the intent data; if
                        // no activity can take it, the failure is only logged.
                        String code = okHttpResponse.getHeader("location");
                        try {
                            intent.setData(Uri.parse(code));
                            intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                            intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 83);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Logger.debug(TAG, "ActivityNotFoundException : " + ex.getMessage());
                        }
                    } else {
                        // With a callback, the raw body of the non-302 response is passed on as
                        // the scheme.
                        callback.onResponseScheme(okHttpResponse.response);
                    }
                }

            }

            @Override
            public void onFailure(RpNetworkError okHttpError) {
                Logger.error(TAG, "onError : " + okHttpError.toString());
                // Network failures reach the callback or, without one, the calling package through
                // moveToCallApp.
                if (callback != null) {
                    callback.onFailure(new OIDCError(okHttpError.getErrorCode(), okHttpError.getErrorBody()));
                } else {
                    moveToCallApp(activity, callPackageName, new OIDCError(okHttpError.getErrorCode(), okHttpError.getErrorBody()));
                }
            }
        });


    }

    /**
     * Reports an error to RpInternalActivity in the calling package with process type 84 and the
     * error JSON under "message". An empty package name sends nothing, and a missing activity is
     * only logged; FLAG_ACTIVITY_NEW_TASK starts the activity in its own task.
     */
    private static void moveToCallApp(Activity activity, String callPackageName, OIDCError e) {
        try {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(callPackageName)) {
                intent.setComponent(new ComponentName(callPackageName, "com.skplanet.fido.uaf.tidclient.scenes.RpInternalActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("INTENT_TYPE", "INTENT_RESULT_TYPE_AUTHORIZE");
                intent.putExtra("INTENT_AUTHORIZE_PROCESS_TYPE", 84);
                intent.putExtra("message", e.toJson());
                activity.startActivity(intent);
            }

        } catch (ActivityNotFoundException ex) {
            Logger.debug(TAG, "ActivityNotFoundException : " + ex.getMessage());
        }
    }


    /**
     * Clears the consent callback stored by moveToConsentPage.
     */
    public static void removeRpConsentCallBack() {
        rpConsentCallBack = null;
    }


    /**
     * Clears the FIDO callback stored by requestFido.
     */
    public static void removeRpFidoCallback() {
        rpFidoResultCallback = null;
    }


    /**
     * OIDCProvider 로그인 확인 Callback을 반환한다
     */
    public static RpClientAuthCallback getLoginCallbackByConsumer() {
        // Returns the callback stored by requestGetLoginCodeByProvider, or null before that or
        // after removal.
        return rpClientAuthCallback;
    }


    /**
     * Returns the callback stored by the latest moveToConsentPage call, or null after
     * removeRpConsentCallBack.
     */
    public static RpConsentCallback getRpConsentCallBack() {
        return rpConsentCallBack;
    }


    /**
     * OIDCProvider에게 로그인 Web API Request
     *
     * @param activity
     * @param requestSendFromRp
     * @param rpClientAuthCallback
     */
    public static void requestAuthorizeLoginByProvider(final Activity activity, final int requestSendFromRp, final AuthorizationRequest requestAuthorizeOfProvider, final AuthorizeResultCallback rpClientAuthCallback) {

        // Sends the authorize request and treats the response body as a URI to open with
        // ACTION_VIEW, whatever the status code; only network failures reach onFailure.
        // requestSendFromRp is forwarded as INTENT_SEND_FROM_RP: 1 from
        // requestGetLoginCodeByProvider and 2 from requestLoginProviderToConsumer.
        String postfix = requestAuthorizeOfProvider.buildEncodedQuery();
        String url = RpUrl.HOST_NAME + "/oidc/v10/authorize?" + postfix;

        ServerConnection.getInstance().get(url, requestAuthorizeOfProvider.getHeaders(), null, new ResultCallback() {
            @Override
            public void onResponse(RpNetworkResponse response) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.response));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The caller's package travels as backPackageName with the request origin
                    // value.
                    intent.putExtra("backPackageName", activity.getPackageName());
                    intent.putExtra("INTENT_SEND_FROM_RP", requestSendFromRp);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no activity can open the URI the stored login callback is cleared and
                    // the given callback gets ERROR_NOT_FOUND_ACTIVITY with the exception message.
                    removeLoginCallbackByConsumer();
                    Logger.error(TAG, "ActivityNotFoundException : " + e.getMessage());
                    if (rpClientAuthCallback != null) {
                        AuthorizeResult a = new AuthorizeResult(AuthenticatorStatus.ERROR_NOT_FOUND_ACTIVITY, e.getMessage());
                        rpClientAuthCallback.onFailure(a);
                    }
                }
            }

            @Override
            public void onFailure(RpNetworkError error) {
                Logger.error(TAG, " ERROR : " + error.getErrorCode() + " " + error.getErrorBody());
                // Network failures become an AuthorizeResult with the error code and body.
                AuthorizeResult a = new AuthorizeResult(error.getErrorCode(), error.getErrorBody());
                if (rpClientAuthCallback != null) rpClientAuthCallback.onFailure(a);
            }
        });


    }

    /**
     * Provider에서 Consumer로 로그인 요청을 보낸다
     *
     * @param rpClientAuthCallback
     */
    public static void requestLoginProviderToConsumer(final Activity activity, final AuthorizationRequest requestAuthorizeOfConsumer, final AuthorizeResultCallback rpClientAuthCallback) {

        // Same authorize flow with INTENT_SEND_FROM_RP set to 2; unlike
        // requestGetLoginCodeByProvider, no callback is stored in a static field.
        requestAuthorizeLoginByProvider(activity, 2, requestAuthorizeOfConsumer, rpClientAuthCallback);

    }


    public static void requestGetLoginCodeByProvider(final Activity activity, final AuthorizationRequest requestAuthorizeOfConsumer, final RpClientAuthCallback rpClientAuthCallback) {

        // The callback is stored statically so a later step can fetch it through
        // getLoginCallbackByConsumer. Only failures go through the wrapper below, which forwards
        // them and then clears the stored callback.
        RpClient.rpClientAuthCallback = rpClientAuthCallback;
        RpClient.requestAuthorizeLoginByProvider(activity, 1, requestAuthorizeOfConsumer, new AuthorizeResultCallback() {
            @Override
            public void onFailure(AuthorizeResult e) {
                if (RpClient.rpClientAuthCallback != null) {
                    RpClient.rpClientAuthCallback.onFailure(e);
                }
                removeLoginCallbackByConsumer();
            }
        });
    }

    /**
     *  Provider 앱의 RpExternalReceptionActivity로 FIDO 요청을 보낸다
     *  rpFidoResultCallback : Result 결과를 넘겨받은 call back
     */
    public static void requestFido(final Activity activity, String acrValues, String allowAppPackageName, FidoAuthorizeData requestAuthorizeOfProvider, boolean isSyncServerWithApp, FidoCallback rpFidoResultCallback) {

        // Starts the provider app's RpExternalReceptionActivity with the challenge and the current
        // client settings, keeping the callback in a static field so getRpFidoResultCallback can
        // return it. A null challenge is only logged; the callback is then neither stored nor
        // called.
        if (requestAuthorizeOfProvider == null) {
            Logger.error(TAG, "FidoAuthorizeData is null");
            return;
        }

        // The callback is stored before the launch and cleared again below if the launch fails.
        RpClient.rpFidoResultCallback = rpFidoResultCallback;
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FIDO_AUTHENTICATOR_SCHEME));
            // The explicit component sends the intent only to allowAppPackageName; a package
            // without that activity triggers the catch below.
            intent.setComponent(new ComponentName(allowAppPackageName, "com.skplanet.fido.uaf.tidclient.scenes.RpExternalReceptionActivity"));
            intent.putExtra("INTENT_TYPE", "INTENT_REQUEST_FIDO");
            intent.putExtra("INTENT_SEND_FROM_RP", 1);
            intent.putExtra("backPackageName", activity.getPackageName());
            intent.putExtra("INTENT_FIDO_CHALLENGE", requestAuthorizeOfProvider.toJson());
            intent.putExtra("INTENT_FIDO_ACR_VALUES", acrValues);
            intent.putExtra("INTENT_FIDO_SYNC_STATE", isSyncServerWithApp);
            intent.putExtra("INTENT_FIDO_LOCALE", isKoreaLanguage());
            intent.putExtra("INTENT_FIDO_LOG", Logger.isEnabled());
            intent.putExtra("INTENT_ENABLE_FIDO_DUPLICATION", isEnableFidoDuplication);
            // The current host and option flags are copied into the intent at this point, so
            // setHost, setLanguage and setFidoOption must be called before requestFido to take
            // effect.
            intent.putExtra("host", RpUrl.HOST_NAME);
            intent.putExtra("isAutoNextStepByCancel", RpClient.isAutoNextStepByCancel());
            intent.putExtra("isAutoNextStepByError", RpClient.isAutoNextStepByError());

            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("ActivityNotFoundException : " + e.getMessage());
            try {
                // After a failed launch the package lookup tells the two cases apart: installed
                // without the activity gives ERROR_NOT_FOUND_ACTIVITY, not installed gives
                // NOT_FOUND_AUTHENTICATOR.
                activity.getPackageManager().getPackageInfo(allowAppPackageName, PackageManager.GET_ACTIVITIES);
                if (rpFidoResultCallback != null)
                    rpFidoResultCallback.onFailure(new OIDCError(AuthenticatorStatus.ERROR_NOT_FOUND_ACTIVITY));
            } catch (PackageManager.NameNotFoundException exception) {
                if (rpFidoResultCallback != null)
                    rpFidoResultCallback.onFailure(new OIDCError(AuthenticatorStatus.NOT_FOUND_AUTHENTICATOR));
            }
            RpClient.rpFidoResultCallback = null;

        }
    }

    /**
     * OIDCProvider + FIDO 인증 결과 Callback을 반환한다
     */
    public static FidoCallback getRpFidoResultCallback() {
        // Returns the callback from the latest requestFido, or null after a failed launch or
        // removeRpFidoCallback.
        return rpFidoResultCallback;
    }

    /**
     * FIDO 서버에 UAF 요청 메시지를 요청한다
     */
    public static void getUAFRequest(Activity context, String appID, String userName, int requestCode, String aaid, boolean isDeviceFIDOList, Bundle bundle) {
        // Builds a UAFContext and asks the server's getUafRequest endpoint for a UAF request,
        // which is then passed to the local UAF client, or, for request code 5, used to delete
        // matching local keys directly. The bundle must carry a FidoType under "fidoType"; without
        // it the listener gets -1 and nothing is sent. Codes other than 2 to 5 return silently.
        FidoType type = (FidoType) bundle.getSerializable("fidoType");
        if (type == null) {
            RpClient.listener.onResult(new FidoProcessResult(-1, "type is null or 0 (" + type + ")"));
            return;
        }
        ErrorReporter.setAppId(appID);
        // The user name is kept statically because onActivityResult later sends it with the UAF
        // response.
        FIDOuserName = userName;


        // The context's app ID comes from setFIDOAppID; the appID argument only goes to the error
        // reporter and the context's last argument.
        UAFContext uafContext = new UAFContext(FIDOappID, FIDOuserName, policyId, DeviceInfo.getDeviceInfo(), null, appID);


        switch (requestCode) {
            case 2:
            case 3:
            case 4: {
                // With isDeviceFIDOList set, every key in the local ASM store is offered as match
                // criteria.
                if (isDeviceFIDOList) {
                    ArrayList<FidoKeyData> fidoKeyDataList = getDeviceFidoList(context.getBaseContext());
                    uafContext.setMatchCriteria(fidoKeyDataList);
                }
                break;
            }
            case 5: {
                ArrayList<String> aaids = new ArrayList<String>();
                if (!TextUtils.isEmpty(aaid)) {

                    // aaid holds space-separated authenticator names, each converted with
                    // nameToAaid, so two names give two AAIDs; a null or empty value leaves the
                    // list empty.
                    String[] locals = aaid.split(" ");
                    if (locals != null) {
                        for (String s : locals) {
                            aaids.add(AaidUtils.nameToAaid(s));
                        }
                    }
                }
                uafContext.setAaid(aaids);
                break;
            }
            default:
                return;
        }

        uafContext.setPackageName(context.getPackageName());


        String uafContextString = new Gson().toJson(uafContext);
        Logger.info(TAG, "UAFContext:" + uafContextString);

        // The request is sent only when host plus path forms a valid URL; otherwise the method
        // ends without telling the listener.
        if (URLUtil.isValidUrl(RpUrl.HOST_NAME + "/uaf/v10/fido/getUafRequest")) {
            GetUAFRequest getUafRequest = new GetUAFRequest(RequestCode.getOperation(requestCode), null, new Gson().toJson(uafContext));

            ServerConnection.getInstance().post(RpUrl.HOST_NAME + "/uaf/v10/fido/getUafRequest", ServerConnection.getFidoUafHeaders(), new Gson().toJson(getUafRequest), null, new ResultCallback() {
                @Override
                public void onFailure(RpNetworkError okHttpError) {
                    Logger.error(TAG, "onError: " + okHttpError.toString());
                    ErrorReporter reporter = ErrorReporter.getInstance();
                    // Network failures are sent to ErrorReporter under the API name GetUAFRequest
                    // before the listener is told.
                    reporter.setErrorCode(okHttpError.getErrorCode() + "");
                    reporter.setErrorMessage(okHttpError.getErrorBody());
                    reporter.setApiName("GetUAFRequest");
                    reporter.send();
                    if (listener != null) {
                        FidoProcessResult result = new FidoProcessResult(okHttpError.getErrorCode());
                        result.errorDescription = okHttpError.getErrorBody() == null ? "" : okHttpError.getErrorBody();
                        result.result = okHttpError.toString();
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(RpNetworkResponse okHttpResponse) {
                    Logger.debug(TAG, "onResponse : " + okHttpResponse);
                    try {
                        Logger.info(TAG, "onSuccess in: (" + okHttpResponse.code + ")" + okHttpResponse.toString());

                        if (okHttpResponse.code == 200) {
                            // A 200 with invalid JSON, and any other status, reach the listener as
                            // a result carrying the status code and the raw body.
                            if (JsonUtils.isValidJson(okHttpResponse.response)) {
                                ReturnUAFRequest mReturnUafRequest = new Gson().fromJson(okHttpResponse.response, ReturnUAFRequest.class);

                                if (mReturnUafRequest.getUafRequest() != null) {
                                    Logger.info("UAFREQ(" + RequestCode.getOperation(requestCode) + ")", mReturnUafRequest.getUafRequest());
                                }

                                ChannelBinding channelBinding = new ChannelBinding();
                                if (type != null) {
                                    if (requestCode == 5) {
                                        // For code 5 the first element of the returned UAF request
                                        // array supplies the authenticators, and each entry's aaid
                                        // and keyID are matched against the local key store.
                                        JSONArray jsonArray = new JSONArray(mReturnUafRequest.getUafRequest());
                                        if (jsonArray.length() > 0) {
                                            JSONArray jsonArray2 = jsonArray.getJSONObject(0).getJSONArray("authenticators");
                                            AsmDataSourceImpl mAsmDataSource = new AsmDataSourceImpl(context.getBaseContext());
                                            for (int i = 0; i < jsonArray2.length(); i++) {
                                                final String aaid = jsonArray2.getJSONObject(i).getString("aaid");
                                                final String keyID = jsonArray2.getJSONObject(i).getString("keyID");
                                                // Keys are re-read for every server entry, so
                                                // deletions made for earlier entries are already
                                                // reflected.
                                                List<AsmKeyInfo> allKeys = mAsmDataSource.getAllKeys();
                                                for (AsmKeyInfo keyInformation : allKeys) {
                                                    Logger.debug(TAG, "keyInformation.getKeyId() : " + keyInformation.getKeyId() + " //keyID : " + keyID + " / " + aaid);
                                                    if (TextUtils.equals(keyInformation.getKeyId(), keyID)) {
                                                        // A key ID match deletes the stored keys for that
                                                        // authenticator's index, then the keystore alias
                                                        // built from the aaid and key ID.
                                                        mAsmDataSource.deleteKeysByAuthenticator(AaidUtils.aaidToIndex(aaid));
                                                        com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.KeyStoreManager.deleteAlias(com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.KeyStoreManager.buildKey(aaid, keyID));
                                                    }
                                                }

                                            }
                                            // Marks the client as present so onActivityResult is
                                            // not blocked; an empty array skips this and reports
                                            // nothing.
                                            isExistFidoClient = true;
                                            sendFIDOResult(2, "Deregistration complete");
                                        }
                                    } else {
                                        // The result of handing the request to NativeInterface
                                        // decides whether onActivityResult will accept the
                                        // client's later answer.
                                        isExistFidoClient = sendUAFRequestMessage(context, userName, mReturnUafRequest, channelBinding, requestCode, bundle);
                                    }
                                }
                            } else {
                                FidoProcessResult result = new FidoProcessResult(okHttpResponse.code);
                                result.errorDescription = okHttpResponse.response;
                                listener.onResult(result);
                            }

                        } else {
                            FidoProcessResult result = new FidoProcessResult(okHttpResponse.code);
                            result.errorDescription = okHttpResponse.response;
                            listener.onResult(result);
                        }

                    } catch (Exception e) {
                        // JSON errors from the deregistration parsing and any other exception are
                        // reported as ERR_UNKNOWN with the exception message.
                        FidoProcessResult result = new FidoProcessResult(AuthenticatorStatus.ERR_UNKNOWN);
                        result.errorDescription = e.getMessage();
                        listener.onResult(result);
                    }
                }
            });
        }
    }


    /**
     * Serializes the UAF message to JSON and passes it, with the server's status code, to
     * NativeInterface.notifyUAFResult, returning that call's result.
     */
    private static boolean notifyUAFOperation(Activity activity, UAFMessage uafMessage, int uafStatusCode) {
        boolean isSuccess;
        Gson gson = new Gson();
        String uafMessaageString = gson.toJson(uafMessage);

        isSuccess = NativeInterface.notifyUAFResult(activity, uafMessaageString, uafStatusCode);

        return isSuccess;
    }

    /**
     * Handles the UAF client's result for the request code used earlier and returns true when it
     * was handled, false when it was rejected or empty. Nothing is processed unless getUAFRequest
     * marked the client as present.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        int errorCode;

        if (isExistFidoClient == false) {
            sendFIDOResult(-1, "Not Found FIDO Client");
            return false;
        }

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0: {
                    // Code 0 on success returns true without notifying the listener.
                    return true;
                }
                case 1: {
                    String discoveryData = NativeInterface.getDiscoverResult(data);
                    Logger.verbose(TAG, "DiscoverData: " + discoveryData);
                    // Code 1 reports the discovery data with result type 3.
                    sendFIDOResult(3, "DiscoverData: \n" + discoveryData);
                    return true;
                }
                case 2:
                case 3:
                case 4: {
                    String uafMessageString = NativeInterface.getProcessUAFOperation(data);
                    Logger.verbose(TAG, "uafMessageString: " + uafMessageString);

                    // An empty message is reported through sendFidoError with the OK status code,
                    // and the method returns false.
                    if (TextUtils.isEmpty(uafMessageString)) {
                        sendFidoError(AuthenticatorStatus.OK.getCode(), requestCode);
                        return false;
                    }

                    // Uses the user name stored by getUAFRequest, so a newer getUAFRequest in
                    // between changes the name sent here.
                    sendUAFResponse(activity, FIDOuserName, uafMessageString, requestCode);
                    return true;
                }

                case 5: {
                    sendFIDOResult(2, "Deregistration complete");
                    return true;
                }
            }

            // Success for any request code not listed above is reported as "Unsupported operation"
            // and returns false.
            sendFIDOResult(-1, "Unsupported operation");
            return false;

        } else {
            // Each branch below reads the error code from the intent with an intent type chosen by
            // request code; codes outside 0 to 5 leave this default unused and return false.
            errorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
            if (requestCode == 0) {
                errorCode = NativeInterface.getErrorCode(data, UAFIntentType.valueOf(3));
                Logger.info(TAG, "onActivityResult resultCode is not RESULT_OK. ErrorCode is: " + errorCode);
                sendFidoError(errorCode, requestCode);
                return true;
            } else if (requestCode == 1) {
                errorCode = NativeInterface.getErrorCode(data, UAFIntentType.valueOf(1));
                Logger.info(TAG, "onActivityResult resultCode is not RESULT_OK. ErrorCode is: " + errorCode);
                sendFidoError(errorCode, requestCode);
                return true;
            } else if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
                errorCode = NativeInterface.getErrorCode(data, UAFIntentType.valueOf(5));
                Logger.info(TAG, "onActivityResult resultCode is not RESULT_OK. ErrorCode is: " + errorCode);
                sendFidoError(errorCode, requestCode);
                return true;
            } else if (requestCode == 5) {
                errorCode = NativeInterface.getErrorCode(data, UAFIntentType.valueOf(5));
                Logger.info(TAG, "onActivityResult resultCode is not RESULT_OK. ErrorCode is: " + errorCode);
                // For code 5 the error code is read and logged, but the listener still gets
                // "Deregistration complete".
                sendFIDOResult(2, "Deregistration complete");
                return true;
            }
        }

        return false;
    }

    /**
     * Looks up the message for the code in AuthenticatorStatus and reports it with the request
     * code; without a listener it does nothing.
     */
    private static void sendFidoError(int errorCode, int requestCode) {
        if (listener != null) {
            String errorMessage = AuthenticatorStatus.getMessage(errorCode);
            listener.onResult(new FidoProcessResult(errorCode, errorMessage, requestCode));
        }
    }

    /**
     * Read from the bundle key "fidoType" in getUAFRequest, where only its presence is checked.
     */
    public static enum FidoType {
        PIN, FINGER
    }

    /**
     * App ID placed in every UAFContext; set by setFIDOAppID and null until then.
     */
    private static String FIDOappID;

    /**
     * User name from the latest getUAFRequest, sent again by onActivityResult with the UAF
     * response.
     */
    private static String FIDOuserName;

    public static void setFIDOAppID(String AppID) {
        FIDOappID = AppID;
    }

    /**
     * onResult receives progress, successes and most errors; onFailure is used by sendUAFResponse
     * when the server rejects the response or the operation code is unknown.
     */
    public interface FidoListener {
        void onResult(FidoProcessResult fidoProcessResult);

        void onFailure(int errorCode, FidoProcessResult fidoProcessResult);
    }


    /**
     * Does nothing without a listener; the callers here use type -1 for errors, 2 for
     * deregistration and 3 for discovery data.
     */
    private static void sendFIDOResult(int fidoResultType, String result) {
        if (listener != null) {
            listener.onResult(new FidoProcessResult(fidoResultType, result));
        }
    }

    /**
     * Wraps the server's UAF request string in a UAFMessage and hands it, with the serialized
     * channel binding, user name, request type and bundle, to NativeInterface.processUAFOperation,
     * returning that call's result. A null response or null request string is reported to the
     * listener as -1 and returns false.
     */
    private static boolean sendUAFRequestMessage(Activity activity, String userName, ReturnUAFRequest mReturnUafRequest, ChannelBinding channelBinding, int requestType, Bundle bundle) {
        boolean isSuccess = false;
        Gson gson = new Gson();
        if (mReturnUafRequest == null) {
            Logger.info(TAG, "mReturnUafRequest is null.");
            if (listener != null) {
                listener.onResult(new FidoProcessResult(-1, "ReturnUafRequest is null"));
            }
        } else {

            String uafRequestString = mReturnUafRequest.getUafRequest();
            if (uafRequestString == null) {
                Logger.info(TAG, "uafRequest is null.");

                // The server status code is shown both as its raw value and as its UAFStatusCode
                // value.
                String result = "UafRequest is null. UafStatusCode: " + mReturnUafRequest.getStatusCode() + "\n" + UAFStatusCode.valueOf(mReturnUafRequest.getStatusCode());
                if (listener != null) {
                    listener.onResult(new FidoProcessResult(-1, result));

                }
            } else {
                UAFMessage mUafMessage = new UAFMessage(uafRequestString, null);

                String uafMessaageString = gson.toJson(mUafMessage);
                String channelBindingString = gson.toJson(channelBinding);

                Logger.debug(TAG, "uafMessaageString:" + uafMessaageString);
                Logger.debug(TAG, "channelBindingString:" + channelBindingString);
                isSuccess = NativeInterface.processUAFOperation(activity, userName, uafMessaageString, channelBindingString, null, requestType, true, bundle);
            }
        }
        return isSuccess;
    }

    /**
     * Sends the UAF client's response to the server's sendUafResponse endpoint and reports the
     * outcome to the listener. The context is rebuilt from the static app ID and policy ID; only
     * codes 2 to 5 proceed, and any other code is reported through onFailure.
     */
    private static void sendUAFResponse(Activity activity, String userName, String uafMessaageString, int operation) {
        UAFMessage mUafMessage = gson.fromJson(uafMessaageString, UAFMessage.class);

        UAFContext uafContext = new UAFContext(FIDOappID, userName, policyId, DeviceInfo.getDeviceInfo(), null, null, null);


        switch (operation) {
            case 2:
            case 3:
            case 4: {
                break;
            }
            case 5: {
                ArrayList<String> aaids = new ArrayList<String>();


                // Code 5 lists two fixed AAIDs in the context.
                aaids.add("CD01#07D2");
                aaids.add("CD01#07D1");
                uafContext.setAaid(aaids);
                break;
            }

            default: {
                if (listener != null)
                    listener.onFailure(-1, new FidoProcessResult(-1, "No init RequestCode"));
                return;
            }
        }

        uafContext.setPackageName(activity.getPackageName());

        String fidoUafContextString = new Gson().toJson(uafContext);
        Logger.info(TAG, "UAFContext:" + fidoUafContextString);

        Logger.info("UAF RESP(" + RequestCode.valueOf(operation) + ")", mUafMessage.getUafProtocolMessage());

        // An invalid host plus path means nothing is sent and nothing is reported.
        if (URLUtil.isValidUrl(RpUrl.HOST_NAME + "/uaf/v10/fido/sendUafResponse")) {
            if (fidoUafContextString == null) {
                ErrorReporter reporter = ErrorReporter.getInstance();
                reporter.setErrorCode("-1");
                reporter.setErrorMessage("UAF Context is null");
                reporter.setApiName("sendUAFResponse");
                reporter.send();
            } else {
                SendUAFResponse sendUafResponse = new SendUAFResponse(mUafMessage.getUafProtocolMessage(), fidoUafContextString);
                ServerConnection.getInstance().post(RpUrl.HOST_NAME + "/uaf/v10/fido/sendUafResponse", ServerConnection.getFidoUafHeaders(), new Gson().toJson(sendUafResponse), null, new ResultCallback() {
                    @Override
                    public void onFailure(RpNetworkError okHttpError) {
                        Logger.error(TAG, "onError: " + okHttpError.toString());
                        ErrorReporter reporter = ErrorReporter.getInstance();
                        reporter.setErrorCode(okHttpError.getErrorCode() + "");
                        reporter.setErrorMessage(okHttpError.getErrorBody());
                        reporter.setApiName("sendUAFResponse");
                        reporter.send();

                        if (listener != null) {
                            FidoProcessResult result = new FidoProcessResult(okHttpError.getErrorCode());
                            result.errorDescription = okHttpError.getErrorBody() == null ? "sendUAFResponse failed" : okHttpError.getErrorBody();
                            result.result = okHttpError.toString();
                            listener.onFailure(okHttpError.getErrorCode(), result);
                        }
                    }

                    @Override
                    public void onResponse(RpNetworkResponse okHttpResponse) {
                        Logger.info(TAG, "OnSuccess in: (" + okHttpResponse.code + ")" + okHttpResponse.toString());
                        // 200, 202 and 226 count as success; any other code goes to onFailure with
                        // the raw body as both description and result.
                        if (okHttpResponse.code == 200 || okHttpResponse.code == 202 || okHttpResponse.code == 226) {


                            ServerUAFRegResponse mServerUafRegResponse = gson.fromJson(okHttpResponse.response, ServerUAFRegResponse.class);
                            if (listener != null) {
                                if (mServerUafRegResponse == null) {
                                    listener.onFailure(okHttpResponse.code, new FidoProcessResult(-1, "sendUAFResponse failed"));
                                    return;
                                } else {
                                    String resultString = "sendUAFResponse succeed\nServerResponse: " + mServerUafRegResponse.toString() + "\n" + UAFStatusCode.valueOf(mServerUafRegResponse.getStatusCode());

                                    Logger.debug(TAG, "sendUAFResponse Result : " + resultString);

                                    FidoProcessResult result;

                                    // Result type 1 needs both status 202 and a new UAF request
                                    // from the server; 226 gives type 4 with the response cookies;
                                    // everything else, including 202 without a new request, gives
                                    // type 0.
                                    if (okHttpResponse.code == 202 && mServerUafRegResponse.getNewUAFRequest() != null) {
                                        result = new FidoProcessResult(1, resultString);
                                    } else if (okHttpResponse.code == 226) {
                                        result = new FidoProcessResult(4, resultString);
                                        result.cookies = okHttpResponse.getCookies();
                                    } else {
                                        result = new FidoProcessResult(0, resultString);
                                    }
                                    result.serverResponse = mServerUafRegResponse;
                                    listener.onResult(result);
                                }
                            }

                            // After the listener is told, the server's status code is passed back
                            // to the UAF client through notifyUAFOperation.
                            notifyUAFOperation(activity, mUafMessage, mServerUafRegResponse.getStatusCode());

                        } else {
                            if (listener != null) {

                                FidoProcessResult result = new FidoProcessResult(okHttpResponse.code);
                                result.errorDescription = okHttpResponse.response;
                                result.result = result.errorDescription;

                                listener.onFailure(okHttpResponse.code, result);
                            }
                        }
                    }
                });

            }

        }
    }

    /**
     * Ignores its argument and only writes a fixed message to the error log.
     */
    public static synchronized void setLogEnable(boolean enable) {
        Log.e("RpClient", "Log only enable debug SDK");

    }

}
