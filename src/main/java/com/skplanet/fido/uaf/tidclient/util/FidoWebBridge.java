/*
 * Bridges a web page running in a WebView to the native FIDO client. The page calls postMessage
 * with a JSON message, and the bridge dispatches on its "method" field to a handler. Handlers
 * reach RpClient or FidoUtils, often asynchronously, and then call back into the page through
 * runJavascript. Every reply passes the message's "state" back, so the page can match replies to
 * requests. The Activity must be set with setActivity before the page posts anything, because
 * postMessage and several handlers use it.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.skplanet.fido.uaf.tidclient.RpClient;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.data.AuthenticatorResult;
import com.skplanet.fido.uaf.tidclient.data.AuthorizeRequest;
import com.skplanet.fido.uaf.tidclient.data.FidoAuthorizeData;
import com.skplanet.fido.uaf.tidclient.data.FidoResult;
import com.skplanet.fido.uaf.tidclient.data.OIDCError;
import com.skplanet.fido.uaf.tidclient.data.OidcApplicationType;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.DeviceInfo;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.OIDCDeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FidoWebBridge {

    private static final String TAG = "z";

    /**
     * Matches one JavaScript identifier: a letter, letter-number, "$" or "_", followed by letters,
     * marks, digits, connector punctuation or "$".
     */
    private static final String JS_IDENTIFIER = "[\\p{L}\\p{Nl}$_][\\p{L}\\p{Nl}\\p{Mn}\\p{Mc}\\p{Nd}\\p{Pc}$]*";

    /**
     * Accepts dotted paths such as "window.app.onResult" or a plain "cb". Anything with
     * parentheses, spaces or quotes, such as "cb()", fails to match.
     */
    private static final Pattern FUNCTION_NAME_PATTERN = Pattern.compile(JS_IDENTIFIER + "(\\." + JS_IDENTIFIER + ")*");

    private WebView webView;

    private Gson gson;

    private Activity activity;

    public FidoWebBridge(WebView webView) {
        this.webView = webView;
        this.gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Asks RpClient for enabled authenticators of every application type, keyed by the first
     * argument and provider-scoped by the second. An empty or null result is turned into a
     * CAN_NOT_BE_USED_FIDO failure. A successful reply therefore always carries at least one
     * authenticator.
     */
    private void fetchAuthenticators(String clientId, String pUuid, AuthenticatorResultCallback callback) {
        AuthOptions options = new AuthOptions();
        options.setApplicationType(OidcApplicationType.ALL);
        options.setKeyName(clientId);
        options.setProviderName(pUuid);
        options.setEnabled(true);
        RpClient.requestAuthenticatorList(options, new AuthenticatorResultCallback() {
            @Override
            public void onFailure(OIDCError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onResponse(AuthenticatorResult authenticatorResult) {
                Logger.debug(TAG, "AuthenticatorResult : " + authenticatorResult);

                if (callback != null) {
                    if (authenticatorResult == null || authenticatorResult.getAuthenticators() == null || authenticatorResult.getAuthenticators().size() == 0) {
                        // This calls the wrapper's own onFailure, which forwards to the caller's
                        // callback, so an empty list and a real error reach the caller the same
                        // way.
                        onFailure(new OIDCError(AuthenticatorStatus.CAN_NOT_BE_USED_FIDO));
                        return;
                    }
                    callback.onResponse(authenticatorResult);
                }
            }
        });
    }

    /**
     * Calls the given JavaScript function in the web view with the JSON as its argument.
     */
    private void runJavascript(final String functionName, final String json) {
        // The name is pasted into script source, so only identifier paths are allowed. A null or
        // rejected name is logged, and no reply is sent at all.
        if (functionName == null || !FUNCTION_NAME_PATTERN.matcher(functionName).matches()) {
            Logger.debug(TAG, "invalid javascript function name");
            return;
        }
        if (webView != null) {
            // JavascriptInterface methods run off the UI thread, but evaluateJavascript must run
            // on the WebView's thread, so the call is posted. The script's return value is ignored
            // because the result callback is null.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(TAG, "javascript:" + functionName + "(" + json + ")");
                    webView.evaluateJavascript(functionName + "(" + json + ")", null);
                }
            });
        }
    }

    /**
     * Maps the prompt to an operation: "fido_auth" gives AUTH, "fido_dereg" gives DEREG, and any
     * other value, including null, falls back to REG. The comparison is exact, so "FIDO_AUTH" also
     * yields REG.
     */
    protected OperationType parseProcessType(String prompt) {
        OperationType operationType = OperationType.REG;

        if (TextUtils.equals(prompt, "fido_auth".toLowerCase())) {
            operationType = OperationType.AUTH;
        } else if (TextUtils.equals(prompt, "fido_dereg".toLowerCase())) {
            operationType = OperationType.DEREG;
        }

        return operationType;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FidoWebBridge setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Entry point for the page's JavaScript; dispatches on the message's "method" field.
     */
    @JavascriptInterface
    public void postMessage(String message) {

        RpClient.setLogEnable(true);

        // The activity is dereferenced here before any other check, so setActivity must already
        // have been called.
        Logger.debug(TAG, "ACTIVITY PACKAGENAME : " + activity.getPackageName());

        if (TextUtils.isEmpty(message) || webView == null) {
            return;
        }

        Logger.debug(TAG, "> postMessage : " + JsonUtils.getJsonString(message, "method"));

        // Missing keys are read through JsonUtils. The state and callback name are taken once and
        // passed to every handler.
        String method = JsonUtils.getJsonString(message, "method");
        String state = JsonUtils.getJsonString(message, "state");
        final String callbackName = JsonUtils.getJsonString(message, "callback");

        if (TextUtils.equals(method, "context")) {
            sendContext(state, callbackName);
        } else if (TextUtils.equals(method, "prepare")) {
            String type = JsonUtils.getJsonString(message, "path");
            String value = JsonUtils.getJsonString(message, "value");
            sendPrepareResult(type, value, state, callbackName);
        } else if (TextUtils.equals(method, "authorizeResponse")) {
            int statusCode = JsonUtils.getJsonInt(message, "statusCode");
            // Only status 200 goes on to native FIDO processing. Any other status is passed
            // straight back to the page, together with the whole original message and its
            // "response" field.
            if (statusCode == 200) {
                String locale = JsonUtils.getJsonString(message, "locale");
                // The language flag is true only when the locale is exactly "ko".
                RpClient.setLanguage(TextUtils.equals("ko", locale));

                String json = JsonUtils.getJsonString(message, "response");
                String authenticatorInfoJson = JsonUtils.getJsonString(message, "authenticator");
                // The "authenticator" field is a JSON string that Gson parses into a generic map,
                // from which the AuthenticatorInfo is built.
                Map<String, Object> authenticatorInfoMap = gson.fromJson(authenticatorInfoJson, Map.class);
                AuthenticatorResult.AuthenticatorInfo authenticatorInfo = new AuthenticatorResult.AuthenticatorInfo(authenticatorInfoMap);
                requestFidoAuthorize(state, callbackName, json, authenticatorInfo);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", statusCode);
                    jsonObject.put("state", state);
                    jsonObject.put("message", message);
                    jsonObject.put("result", JsonUtils.getJsonString(message, "response"));
                } catch (JSONException e) {
                }
                runJavascript(callbackName, jsonObject.toString());
            }
        } else if (TextUtils.equals(method, "biometricType")) {
            sendBiometricType(state, callbackName);
        } else if (TextUtils.equals(method, "clientId")) {
            Map<String, Object> response = new HashMap<String, Object>();
            response.put("state", state);
            try {
                response.put("code", 0);
                response.put("result", RpClient.getRpClientId());
                runJavascript(callbackName, gson.toJson(response));
            } catch (IllegalStateException error) {
                response.put("code", -1);
                response.put("result", "RpClient is not initialized.");
                runJavascript(callbackName, gson.toJson(response));
            }
        } else if (TextUtils.equals(method, "authorize")) {
            // The whole message is bound to AuthorizeRequest, so the prepare, authenticator and
            // parameters objects are expected to be present.
            AuthorizeRequest request = gson.fromJson(message, AuthorizeRequest.class);
            AuthenticatorResult.AMRInfo amrInfo = new AuthenticatorResult.AMRInfo();
            // Selects the prepared AMR entry whose provider app id equals the chosen
            // authenticator's app id. If none matches, an empty AMRInfo is used.
            for (int i = 0; i < request.prepare.getDeviceAMRS().size(); i++) {
                if (TextUtils.equals(request.prepare.getDeviceAMRS().get(i).getProviderAppId(), request.authenticator.getAppId())) {
                    amrInfo = request.prepare.getDeviceAMRS().get(i);
                    break;
                }
            }

            AuthorizationRequest authRequest = new AuthorizationRequest(request.authenticator, amrInfo, request.parameters.state, request.parameters.nonce);
            // The session type decides which credential slot carries sessionValue. Any other type,
            // or null, attaches no session credential.
            if (TextUtils.equals(request.sessionType, "accessToken")) {
                authRequest.setBearerToken(request.sessionValue);
            } else if (TextUtils.equals(request.sessionType, "tidCookie")) {
                authRequest.setCookie(request.sessionValue);
            } else if (TextUtils.equals(request.sessionType, "tidToken")) {
                authRequest.setProxyAuthorization(request.sessionValue);
            }

            authRequest.setResponseType(ResponseType.fromValue(request.parameters.responseType));
            authRequest.setDisplay(DisplayMode.fromValue(request.parameters.display));
            authRequest.setPrompt(PromptType.fromValue(request.parameters.prompt));
            authRequest.setRedirectUri(request.parameters.redirectUri);
            authRequest.setMaxAge(request.parameters.maxAge);
            authRequest.setAcrValues(request.parameters.acrValues);

            OperationType operationType = parseProcessType(request.parameters.prompt);
            processFidoRequest(state, callbackName, operationType, authRequest);
        } else if (TextUtils.equals(method, "meta")) {
            String path = JsonUtils.getJsonString(message, "path");
            String value = JsonUtils.getJsonString(message, "value");
            sendMetaData(path, value, state, callbackName);
        } else if (TextUtils.equals(method, "activationBiometric")) {
            sendBiometricStatus(state, callbackName);
        } else {
            Map<String, Object> response = new HashMap<String, Object>();
            response.put("code", AuthenticatorStatus.UNKNOWN_JAVA_SCRIPT_METHOD.getCode());
            response.put("state", state);
            response.put("message", AuthenticatorStatus.UNKNOWN_JAVA_SCRIPT_METHOD.getMessage());
            runJavascript(callbackName, gson.toJson(response));
        }
    }

    /**
     * Reports fingerprint readiness as a numeric code: 0 when OK, -2 for a locked or disabled
     * sensor, -3 for a missing permission, -4 when no fingerprint is enrolled, -5 for an OS that
     * is too old, and -1 otherwise. A message is added only on failure.
     */
    protected void sendBiometricStatus(String state, String callbackName) {

        Map<String, Object> response = new HashMap<String, Object>();
        response.put("code", AuthenticatorStatus.UNKNOWN_JAVA_SCRIPT_METHOD.getCode());
        response.put("state", state);

        // Every branch overwrites "code", so the initial value set above never reaches the page.
        switch (FidoUtils.getFingerprintStatus(activity)) {
            case OK:
                response.put("code", 0);
                break;
            case DISABLE:
                response.put("code", -2);
                response.put("message", "하드웨어 잠금 OFF");
                break;
            case NO_PERMISSION:
                response.put("code", -3);
                response.put("message", "Application에 권한이 없음");
                break;
            case NOT_HAS_ENROLLED_FINGERPRINT:
                response.put("code", -4);
                response.put("message", "등록된 지문이 존재하지 않음");
                break;
            case UNSUPPORTED_VERSION:
                response.put("code", -5);
                response.put("message", "OS 버전이 낮아 지문을 지원하지 않음. ");
                break;
            default:
                response.put("code", -1);
                response.put("message", "알 수 없는 오류");
                break;
        }

        runJavascript(callbackName, gson.toJson(response));
    }

    /**
     * Starts a provider-driven FIDO operation for an authorization built from the page's
     * parameters. The response map is shared with the callback: it gets code 0 and the result
     * location on success, or the error code and message on failure.
     */
    protected void processFidoRequest(final String state, final String callbackName, OperationType operationType, AuthorizationRequest authRequest) {
        Logger.info(TAG, authRequest.toString());

        final Map<String, Object> response = new HashMap<String, Object>();
        response.put("state", state);

        RpClient.requestFidoProcessByProvider(activity, operationType, authRequest, new FidoCallback() {

            @Override
            public void onFailure(OIDCError error) {
                response.put("code", error.getCode());
                response.put("result", error.getErrorMessage());
                runJavascript(callbackName, gson.toJson(response));
            }

            @Override
            public void onSuccess(FidoResult result) {
                response.put("code", 0);
                response.put("result", result.getLocation());
                runJavascript(callbackName, gson.toJson(response));
            }
        });
    }

    /**
     * Runs a FIDO operation from the server's authorize response, using the AMR type from
     * FidoAuthorizeData and the authenticator's app id. Unlike processFidoRequest, a failure reply
     * includes both the error result and the error message.
     */
    protected void requestFidoAuthorize(String state, final String callbackName, String json, AuthenticatorResult.AuthenticatorInfo authInfo) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("state", state);

        // A missing authenticator is reported at once as code -1, without contacting RpClient.
        if (authInfo == null) {
            params.put("code", -1);
            params.put("message", "Authenticator is Null");
            runJavascript(callbackName, gson.toJson(params));
            return;
        }

        // When no activity is set, no request is made and the page gets no reply.
        if (activity != null) {
            FidoAuthorizeData data = new FidoAuthorizeData(json);
            RpClient.requestFido(activity, data.getAmrType(), authInfo.getAppId(), data, true, new FidoCallback() {

                @Override
                public void onFailure(OIDCError error) {
                    Logger.error(TAG, "Fido Error : " + error);
                    params.put("code", error.getCode());
                    params.put("result", error.getErrorResult());
                    params.put("message", error.getErrorMessage());
                    runJavascript(callbackName, gson.toJson(params));
                }

                @Override
                public void onSuccess(FidoResult result) {
                    Logger.debug(TAG, "onResponse : Fido Result : " + result);
                    params.put("code", 0);
                    params.put("result", result.getLocation());
                    runJavascript(callbackName, gson.toJson(params));
                }
            });
        }
    }

    /**
     * Builds one combined reply with the biometric type, the RP client id, the device context and
     * the authenticator list. The message's "path" becomes the key name and its "value" the
     * provider name in fetchAuthenticators.
     */
    protected void sendMetaData(String path, String value, String state, final String callbackName) {
        final Map<String, Object> response = new HashMap<String, Object>();
        response.put("state", state);

        final Map<String, Object> result = new HashMap<String, Object>();
        result.put("biometricType", FidoUtils.getFingerprintStatus(activity) == FidoUtils.FingerprintStatus.OK ? "fpt" : "");
        result.put("clientId", RpClient.getRpClientId());
        result.put("context", new OIDCDeviceInfo(DeviceInfo.getDeviceInfo().getDeviceID()));

        fetchAuthenticators(path, value, new AuthenticatorResultCallback() {

            @Override
            public void onFailure(OIDCError error) {
                response.put("code", error.getCode());
                response.put("message", error.getErrorMessage());
                // On failure the reply still carries biometricType, clientId and context, but it
                // has no "prepare" entry.
                response.put("result", result);
                runJavascript(callbackName, gson.toJson(response));
            }

            @Override
            public void onResponse(AuthenticatorResult authenticatorResult) {
                Logger.debug(TAG, "AuthenticatorResult : " + authenticatorResult);
                response.put("code", 0);

                result.put("context", new OIDCDeviceInfo(DeviceInfo.getDeviceInfo().getDeviceID()));
                result.put("prepare", authenticatorResult.getMap());
                response.put("result", result);

                // A new Gson with the same HTML-escaping setting as the field is used, so the
                // output matches that of the shared instance.
                String jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(response);
                runJavascript(callbackName, jsonData);
            }
        });
    }

    /**
     * The code is always 0. The result is "fpt" when fingerprint status is OK and an empty string
     * for every other status.
     */
    protected void sendBiometricType(String state, String callbackName) {
        Map<String, Object> response = new HashMap<String, Object>();
        response.put("code", 0);
        response.put("state", state);
        response.put("result", FidoUtils.getFingerprintStatus(activity) == FidoUtils.FingerprintStatus.OK ? "fpt" : "");
        runJavascript(callbackName, gson.toJson(response));
    }

    /**
     * The parameters are passed in order, so the message's "path" value becomes the key name and
     * its "value" becomes the provider name.
     */
    protected void sendPrepareResult(String pUuid, String clientId, String state, final String callbackName) {
        final Map<String, Object> response = new HashMap<String, Object>();
        response.put("state", state);

        fetchAuthenticators(pUuid, clientId, new AuthenticatorResultCallback() {

            @Override
            public void onFailure(OIDCError error) {
                response.put("code", error.getCode());
                response.put("message", error.getErrorMessage());
                Logger.debug(TAG, "prepare result : " + gson.toJson(response));
                runJavascript(callbackName, gson.toJson(response));
            }

            @Override
            public void onResponse(AuthenticatorResult authenticatorResult) {
                response.put("code", 0);
                response.put("result", authenticatorResult.getMap());
                Logger.debug(TAG, "prepare result : " + gson.toJson(response));
                runJavascript(callbackName, gson.toJson(response));
            }
        });
    }

    /**
     * The reply has only "state" and "result", with no "code" field, and it wraps the device id in
     * an OIDCDeviceInfo.
     */
    protected void sendContext(String state, String callbackName) {
        Map<String, Object> response = new HashMap<String, Object>();
        response.put("state", state);
        response.put("result", new OIDCDeviceInfo(DeviceInfo.getDeviceInfo().getDeviceID()));
        runJavascript(callbackName, gson.toJson(response));
    }
}
