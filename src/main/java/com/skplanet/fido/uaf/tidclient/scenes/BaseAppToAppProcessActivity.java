/*
 * Relays app-to-app FIDO and authorization exchanges. Each incoming intent is dispatched on its
 * INTENT_TYPE extra to one of four actions: pass an authorize result to the registered login
 * callback, run a FIDO request through RpClient, open a web consent screen, or hand a FIDO result
 * to the registered FIDO callback. A FIDO request registers an RpClient.FidoListener, and its
 * outcomes go back to the calling package through an ACTION_VIEW intent aimed at that package's
 * RpExternalReceptionActivity. On cancel or error it can retry with the next authenticator. Web
 * screens are started for result and answered in onActivityResult, and each RpClient callback is
 * removed once it has been used.
 */
package com.skplanet.fido.uaf.tidclient.scenes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.skplanet.fido.uaf.tidclient.RpClient;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmDataSourceImpl;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.data.AuthorizeResult;
import com.skplanet.fido.uaf.tidclient.data.FidoAuthorizeData;
import com.skplanet.fido.uaf.tidclient.data.FidoProcessResult;
import com.skplanet.fido.uaf.tidclient.data.FidoResult;
import com.skplanet.fido.uaf.tidclient.data.OIDCError;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.DeviceInfo;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.FidoChallengeData;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.ServerUAFRegResponse;
import com.skplanet.fido.uaf.tidclient.util.AdIdManager;
import com.skplanet.fido.uaf.tidclient.util.ErrorReporter;
import com.skplanet.fido.uaf.tidclient.util.JsonUtils;
import com.skplanet.fido.uaf.tidclient.util.LoggingActivity;
import com.skplanet.fido.uaf.tidclient.util.Logger;
import com.skplanet.fido.uaf.tidclient.util.PrefsManager;

import java.util.ArrayList;
import java.util.Arrays;

import tid.sktelecom.ssolib.R;

public class BaseAppToAppProcessActivity extends LoggingActivity {

    private static final String TAG = BaseAppToAppProcessActivity.class.getSimpleName();

    /**
     * Request code for a consent page opened directly from an INTENT_REQUEST_WEB_CONSENT intent;
     * onActivityResult uses it to pick the consent-callback branch.
     */
    private static final int REQUEST_WEB_CONSENT = 1900;


    /**
     * Request code for a web page opened because a FIDO result came back with code 4; its result
     * carries the FIDO result JSON back in, so it is kept apart from REQUEST_WEB_CONSENT.
     */
    private static final int REQUEST_WEB_CONSENT_BY_FIDO = 1901;

    /**
     * Package that receives callback intents, taken from the backPackageName extra; every intent
     * handled in handleIntent overwrites it, including those delivered through onNewIntent.
     */
    private String callPackageName;

    private int fromRpClient = 0;

    private ArrayList<String> acrList = new ArrayList<>();

    /**
     * Builds the reply intent to the caller. The component is set only when callPackageName is
     * non-empty; otherwise the intent stays implicit with only ACTION_VIEW and the type extra. It
     * must be built after handleIntent has read backPackageName.
     */
    private Intent getCallbackIntent(String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (!TextUtils.isEmpty(callPackageName)) {
            intent.setComponent(new ComponentName(callPackageName, "com.skplanet.fido.uaf.tidclient.scenes.RpExternalReceptionActivity"));
        }

        intent.putExtra("INTENT_TYPE", type);

        return intent;
    }

    /**
     * Maps an amr string to a FidoType by comparing enum names without case, so "Pin" or "PIN"
     * both match a constant named PIN. Empty input and names with no matching constant give null,
     * which becomes the nextFidoType entry in requestFido.
     */
    private RpClient.FidoType getFIDOType(String amr) {
        if (TextUtils.isEmpty(amr)) {
            return null;
        }
        for (int i = 0; i < RpClient.FidoType.values().length; i++) {
            if (TextUtils.equals(amr.toLowerCase(), RpClient.FidoType.values()[i].name().toLowerCase())) {
                return RpClient.FidoType.values()[i];
            }
        }
        return null;
    }

    /**
     * Sets the caller fields first so that every reply path below sends to the package named in
     * this intent. Any unknown type, or a null intent, just closes the activity.
     */
    private void handleIntent(Intent intent) {
        Logger.logIntent(TAG, intent);

        if (intent != null) {
            String type = intent.getStringExtra("INTENT_TYPE");

            fromRpClient   = intent.getIntExtra("INTENT_SEND_FROM_RP", 0);
            callPackageName = intent.getStringExtra("backPackageName");

            if (TextUtils.equals(type, "INTENT_RESULT_TYPE_AUTHORIZE")) {
                sendAuthorizeResult(intent);
            } else if (TextUtils.equals(type, "INTENT_REQUEST_FIDO")) {
                // A FIDO request needs a device ID, so when none is known yet, the advertising ID
                // is fetched asynchronously and DeviceInfo is built from it before
                // processRequestFido runs inside the callback.
                if (TextUtils.isEmpty(DeviceInfo.getDeviceInfo().getDeviceID())) {
                    AdIdManager.fetchAdId(getBaseContext(), new AdIdManager.AdIdCallback() {
                        @Override
                        public void onAdIdReceived(String advertisingId) {
                            DeviceInfo.getDeviceInfo(getBaseContext(), advertisingId);
                            processRequestFido(intent);
                        }
                    });
                } else {
                    processRequestFido(intent);
                }
            } else if (TextUtils.equals(type, "INTENT_REQUEST_WEB_CONSENT")) {
                moveToWebConsent(intent);
            } else if (TextUtils.equals(type, "INTENT_FIDO_RESULT") || TextUtils.equals("INTENT_FIDO_RESULT_FAIL", type)) {
                processFidoResult(type, intent.getStringExtra("INTENT_FIDO_RESULT"));
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Forwards the URL and cookie extras unchanged to the web activity; its answer arrives in
     * onActivityResult under REQUEST_WEB_CONSENT.
     */
    private void moveToWebConsent(Intent intent) {
        Intent callIntent = new Intent(BaseAppToAppProcessActivity.this, RpCustomWebActivity.class);
        callIntent.putExtra("INTENT_URL", intent.getStringExtra("INTENT_URL"));
        callIntent.putExtra("INTENT_COOKIE", intent.getStringExtra("INTENT_COOKIE"));
        startActivityForResult(callIntent, REQUEST_WEB_CONSENT);
    }

    /**
     * Decides whether a failed or cancelled FIDO step falls back to the next authenticator in
     * authorizeData. It returns true only when a new request has been started, so callers keep the
     * activity open then and finish it otherwise. Every false path first sends a fail intent to
     * the caller.
     */
    private boolean processFIDOCancelEvent(FidoProcessResult fidoResult, FidoAuthorizeData authorizeData) {
        boolean isIPinNext = RpClient.isAutoNextStepByCancel();
        boolean isNextPossible = false;

        // A permanently invalidated key is treated as an error, so the error option decides the
        // fallback instead of the cancel option.
        if (fidoResult.code == AuthenticatorStatus.KEY_DISAPPEARD_PERMANENTLY.getCode()) {
            isIPinNext = RpClient.isAutoNextStepByError();
        }

        // Fallback needs four things: a result that is not a forced user cancel, request code 3
        // (the auth step chosen in requestFido), the option enabled, and remaining authenticators.
        if (fidoResult.code != AuthenticatorStatus.USER_FORCE_CANCEL.getCode() && fidoResult.requestCode == 3 && isIPinNext && !authorizeData.getAuthenticators().isEmpty()) {

            AsmDataSourceImpl asmDataSource = new AsmDataSourceImpl(getBaseContext());

            String amrType = authorizeData.popArm();

            // The popped type must have a registered key in the ASM store: "pin" checks getKeys(1)
            // and "fpt" checks getKeys(0). Any other type fails at once with the original result.
            if (TextUtils.equals(amrType.toLowerCase(), "pin")) {
                if (asmDataSource.getKeys(1) != null) {
                    isNextPossible = true;
                }
            } else if (TextUtils.equals(amrType.toLowerCase(), "fpt")) {
                if (asmDataSource.getKeys(0) != null) {
                    isNextPossible = true;
                }
            } else {
                sendFailFIDOResult(fidoResult);
                return false;
            }

            if (!isNextPossible) {
                // When no key exists, the original result is kept as JSON inside a
                // NOT_FOUND_AUTHENTICATOR result so the caller can see why the first step failed.
                FidoProcessResult fidoProcessResult = new FidoProcessResult(AuthenticatorStatus.NOT_FOUND_AUTHENTICATOR);
                fidoProcessResult.errorDescription = "Fido Next Possible Authenticator is Zero";
                fidoProcessResult.result = new Gson().toJson(fidoResult);

                sendFailFIDOResult(fidoProcessResult);
                return false;
            }

            if (authorizeData.getAuthenticators().size() > 0) {
                // Retries with the popped type. The next entry from getNextArm(0) is passed as the
                // following type and the AAID is null, using the six-argument overload's order.
                requestFido(authorizeData.getOp(), amrType, authorizeData.getTransactionId(), authorizeData.getUserName(), authorizeData.getNextArm(0), null);
                return true;
            }
        }

        sendFailFIDOResult(fidoResult);

        return false;
    }

    /**
     * Runs when this activity receives the final FIDO reply. Nothing is reported if no FIDO
     * callback is registered, and the activity always finishes.
     */
    private void processFidoResult(String resultType, String message) {
        if (RpClient.getRpFidoResultCallback() != null) {
            if (TextUtils.equals(resultType, "INTENT_FIDO_RESULT")) {
                Logger.debug(TAG, "FIDO Result : " + message);

                // The success payload is a ServerUAFRegResponse JSON. If parsing yields null, the
                // callback still gets an empty FidoResult.
                ServerUAFRegResponse fidoResult = new Gson().fromJson(message, ServerUAFRegResponse.class);

                FidoResult resultData = new FidoResult();

                if (fidoResult != null) {
                    resultData.setLocation(fidoResult.getLocation());
                    resultData.setStatusCode(fidoResult.getStatusCode());
                    resultData.setTransactionId(fidoResult.getTransactionId());
                }

                RpClient.getRpFidoResultCallback().onSuccess(resultData);
            } else {
                FidoProcessResult fidoProcessResult;

                Logger.debug(TAG, "FIDO Fail Result : " + message);

                // Failure text may be a serialized FidoProcessResult or a plain string. A plain
                // string becomes code -1 with that text, or the unknown-error message when it is
                // empty. The raw message is always attached as the response message.
                if (JsonUtils.isValidJson(message)) {
                    fidoProcessResult = new Gson().fromJson(message, FidoProcessResult.class);
                } else {
                    fidoProcessResult = new FidoProcessResult(-1, TextUtils.isEmpty(message) ? AuthenticatorStatus.getMessage(AuthenticatorStatus.ERR_UNKNOWN.getCode()) : message);
                }

                RpClient.getRpFidoResultCallback().onFailure(new OIDCError(fidoProcessResult.code, fidoProcessResult.result).setResponseMessage(message));
            }

            // The FIDO callback is single-use: it is cleared after delivery so a later result
            // cannot reach it again.
            RpClient.removeRpFidoCallback();
        }

        finish();
    }

    private void processRequestFido(Intent intent) {

        // Lets a FIDO request run even when the SDK was never initialized by the host, using a
        // fixed key.
        if (!RpClient.initialize) {
            RpClient.initialize(getBaseContext(), "ONLY_FIDO_PROCESS_KEY");
        }

        boolean isUse   = intent.getBooleanExtra("INTENT_FIDO_LOG", false);
        boolean isLocal = intent.getBooleanExtra("INTENT_FIDO_LOCALE", true);

        RpClient.setLogEnable(isUse);
        RpClient.setLanguage(isLocal);

        PrefsManager prefsManager = PrefsManager.getInstance(getBaseContext());
        // Copies the caller's FIDO options into RpClient and preferences before any request is
        // built. The fallback defaults are cancel true and error false, which
        // processFIDOCancelEvent reads later.
        prefsManager.setFidoDuplicationEnabled(intent.getBooleanExtra("INTENT_ENABLE_FIDO_DUPLICATION", false));

        String host = intent.getStringExtra("host");
        if (!TextUtils.isEmpty(host)) {
            RpClient.setHost(host);
        }

        RpClient.setLogEnable(isUse);

        RpClient.setFidoOption(intent.getBooleanExtra("isAutoNextStepByCancel", true),
                intent.getBooleanExtra("isAutoNextStepByError", false));


        // authorizeData is parsed from the challenge extra and shared with the listener below,
        // whose fallback keeps popping authenticators from this same object.
        final FidoAuthorizeData authorizeData = new FidoAuthorizeData(intent.getStringExtra("INTENT_FIDO_CHALLENGE"));
        final boolean isSyncServerWithApp = intent.getBooleanExtra("INTENT_FIDO_SYNC_STATE", true);
        String acrItem = intent.getStringExtra("INTENT_FIDO_ACR_VALUES");

        if (!TextUtils.isEmpty(acrItem)) {
            // Splits the acr values on single spaces, so "a b" adds "a" and "b". The list is a
            // field and is appended to on every FIDO request.
            acrList.addAll(Arrays.asList(acrItem.split(" ")));
        }

        Logger.info(TAG, "isSyncServerWithApp : " + isSyncServerWithApp);

        // The listener must be registered before requestFido at the end of this method, because
        // RpClient reports both outcomes of that request through it.
        RpClient.setListener(new RpClient.FidoListener() {
            @Override
            public void onFailure(final int requestCode, FidoProcessResult fidoResult) {
                ErrorReporter.reset();
                if (!processFIDOCancelEvent(fidoResult, authorizeData)) {
                    finish();
                }
            }

            @Override
            public void onResult(FidoProcessResult fidoProcessResult) {
                String log_tag = TAG;

                Logger.debug(log_tag, "Fido Result " + fidoProcessResult);

                // Code 2: the whole result object is serialized and sent to the caller as a
                // success.
                if (fidoProcessResult.code == 2) {
                    Intent intent = getCallbackIntent("INTENT_FIDO_RESULT");
                    intent.putExtra("INTENT_FIDO_RESULT", new Gson().toJson(fidoProcessResult));

                    startActivity(intent);

                    ErrorReporter.reset();
                    finish();
                } else if (fidoProcessResult.code == 0) {
                    if (fidoProcessResult.serverResponse == null) {
                        Logger.error(TAG, "1 result.serverResponse is null / FIDO Error : " + fidoProcessResult);

                        Intent intent = getCallbackIntent("INTENT_FIDO_RESULT_FAIL");

                        startActivity(intent);
                    } else {
                        Intent intent = getCallbackIntent("INTENT_FIDO_RESULT");

                        String location = fidoProcessResult.serverResponse.getLocation();


                        if (!URLUtil.isNetworkUrl(location)) {
                            Uri uri = Uri.parse(location);

                            fidoProcessResult.serverResponse.setLocation(uri.getQueryParameter("callback"));
                        }

                        intent.putExtra("INTENT_FIDO_RESULT", new Gson().toJson(fidoProcessResult.serverResponse));

                        startActivity(intent);

                        ErrorReporter.reset();
                        finish();
                    }
                } else if (fidoProcessResult.code == 1 && fidoProcessResult.serverResponse != null && fidoProcessResult.serverResponse.getNewUAFRequest() != null) {
                    FidoChallengeData content = fidoProcessResult.serverResponse.getNewUAFRequest();

                    requestFido(content.getOp(), content.getAmr(), content.getTransaction_id(), content.getAuthenticators().get(0).getUsername(), null, null);
                } else if (fidoProcessResult.code == 4) {
                    if (fidoProcessResult.serverResponse == null) {
                        Logger.error(TAG, "3 result.serverResponse is null / FIDO Error : " + fidoProcessResult);

                        Intent intent = getCallbackIntent("INTENT_FIDO_RESULT_FAIL");

                        startActivity(intent);
                    } else {
                        Intent callIntent = new Intent(BaseAppToAppProcessActivity.this, RpCustomWebActivity.class);
                        callIntent.putExtra("INTENT_URL", fidoProcessResult.serverResponse.getLocation());
                        callIntent.putExtra("INTENT_FIDO_RESULT", new Gson().toJson(fidoProcessResult));
                        callIntent.putExtra("INTENT_COOKIE", fidoProcessResult.cookies);

                        startActivityForResult(callIntent, REQUEST_WEB_CONSENT_BY_FIDO);

                    }
                } else {
                    Logger.error(TAG, "FIDO Error : " + fidoProcessResult);

                    // Any other code goes through the same fallback as onFailure.
                    if (!processFIDOCancelEvent(fidoProcessResult, authorizeData)) {
                        ErrorReporter.reset();
                        finish();
                    }
                }
            }
        });

        // Starts the first step: the first authenticator type is popped, and the following one is
        // peeked as the next type.
        if (authorizeData.getAuthenticators().size() > 0) {

            String amrKey = authorizeData.popArm();

            if (TextUtils.isEmpty(amrKey)) {
                Intent failIntent = getCallbackIntent("INTENT_FIDO_RESULT_FAIL");
                failIntent.putExtra("INTENT_FIDO_RESULT", "AMR type is Null");

                startActivity(failIntent);
                finish();
            } else {
                String nextArmKey = authorizeData.getNextArm(0);

                // This seven-argument call passes the raw acr values string in the aaid position
                // and forwards the sync flag. The fallback paths use the six-argument overload
                // instead, which always sends false.
                requestFido(authorizeData.getOp(), amrKey, authorizeData.getTransactionId(), authorizeData.getUserName(), acrItem, nextArmKey, isSyncServerWithApp);
            }
        } else {
            Intent failIntent = getCallbackIntent("INTENT_FIDO_RESULT_FAIL");
            failIntent.putExtra("INTENT_FIDO_RESULT", "Fido Authenticator is Zero");

            startActivity(failIntent);

            finish();
        }
    }

    // Here the next authenticator type comes before the AAID
    private void requestFido(String method, String armType, String transactionId, String userName, String nextArmType, String aaid) {
        requestFido(method, armType, transactionId, userName, aaid, nextArmType, false);
    }

    private void requestFido(String method, String amrItem, String transactionId, String userName, String aaid, String nextAmrItem, boolean isSyncWithServer) {

        // The defaults are step 2 and FINGER. Only an amr of "pin" picks PIN, and an unknown
        // method keeps step 2. For example, "AUTH" with "fpt" gives FINGER at step 3, and "dereg"
        // always gives PIN at step 5.
        int step = 2;

        RpClient.FidoType amrType = RpClient.FidoType.FINGER;

        if (TextUtils.equals(amrItem.toLowerCase(), "pin")) {
            amrType = RpClient.FidoType.PIN;
        }

        if (TextUtils.equals(method.toLowerCase(), "reg")) {
            step = 2;
        } else if (TextUtils.equals(method.toLowerCase(), "auth")) {
            step = 3;
        } else if (TextUtils.equals(method.toLowerCase(), "Dereg".toLowerCase())) {
            amrType = RpClient.FidoType.PIN;
            step = 5;
        }

        // The chosen type and the parsed next type travel to RpClient in a Bundle. The next type
        // is null when nextAmrItem is empty or unknown.
        Bundle addData = new Bundle();
        addData.putSerializable("fidoType", amrType);
        addData.putSerializable("nextFidoType", getFIDOType(nextAmrItem));

        RpClient.getUAFRequest(BaseAppToAppProcessActivity.this, transactionId, userName, step, aaid, isSyncWithServer, addData);
    }

    /**
     * Turns an authorize-result intent into an AuthorizeResult. The process type chooses the
     * source: 81 is a callback code, 82 is an access token with client ID, 83 is the intent data
     * URI, and 84 is an error message. A missing or unknown type gives a fail result.
     */
    private void sendAuthorizeResult(Intent intent) {
        int intentType = intent.getIntExtra("INTENT_AUTHORIZE_PROCESS_TYPE", -1);

        AuthorizeResult result;

        switch (intentType) {
            case 81: {
                String code = intent.getStringExtra("INTENT_WEB_CALLBACK_CODE");

                result = new AuthorizeResult(AuthenticatorStatus.OK);
                result.setCallBackCode(code);
            }
            break;

            case 82: {
                String token    = intent.getStringExtra("INTENT_WEB_CALLBACK_ACCESS_TOKEN");
                String clientId = intent.getStringExtra("INTENT_WEB_CALLBACK_CLIENT_ID");

                result = new AuthorizeResult(AuthenticatorStatus.OK);
                result.setAccessToken(token);
                result.setClientId(clientId);
            }
            break;

            case 83: {

                Uri data = intent.getData();

                if (data == null) {
                    result = new AuthorizeResult(AuthenticatorStatus.AUTHORIZE_FAIL, "Intent get Data is null");
                } else {
                    try {
                        // getQueryParameter throws UnsupportedOperationException for opaque URIs
                        // such as "mailto:x", so that case is turned into a fail result that
                        // carries the exception text.
                        String code = intent.getData().getQueryParameter("callback");

                        if (!TextUtils.isEmpty(code)) {
                            result = new AuthorizeResult(AuthenticatorStatus.OK);
                            result.setCallBackCode(code);
                        } else {
                            result = new AuthorizeResult(AuthenticatorStatus.AUTHORIZE_FAIL, intent.getData().toString());
                        }
                    } catch (UnsupportedOperationException e) {
                        result = new AuthorizeResult(AuthenticatorStatus.AUTHORIZE_FAIL, "UnsupportedOperationException : " + e.getMessage());
                    }
                }
            }
            break;

            case 84: {
                String message = intent.getStringExtra("message");
                // The code field is read from the JSON message and stored as the detail code,
                // while the full message stays as the failure text.
                int error      = JsonUtils.getJsonInt(message, "code");

                result = new AuthorizeResult(AuthenticatorStatus.AUTHORIZE_FAIL, message);
                result.setDetailCode(String.valueOf(error));
                break;
            }

            default: {
                result = new AuthorizeResult(AuthenticatorStatus.AUTHORIZE_FAIL, "no init Intent Type");
            }
        }

        sendRpClientAuthorize(result);
    }

    /**
     * Sends the result JSON to the caller without finishing; callers decide when to finish.
     */
    private void sendFailFIDOResult(FidoProcessResult fidoProcessResult) {
        Intent intent = getCallbackIntent("INTENT_FIDO_RESULT_FAIL");
        intent.putExtra("INTENT_FIDO_RESULT", new Gson().toJson(fidoProcessResult));
        startActivity(intent);
    }

    /**
     * Code 0 goes to onSuccess and any other code to onFailure. The login callback is cleared and
     * the activity finished whether or not a callback was registered.
     */
    private void sendRpClientAuthorize(AuthorizeResult result) {
        Logger.debug(TAG, "getLoginCallbackByConsumer is Null ? " + (RpClient.getLoginCallbackByConsumer() == null));

        if (RpClient.getLoginCallbackByConsumer() != null) {
            if (result.getCode() == 0) {
                RpClient.getLoginCallbackByConsumer().onSuccess(result);
            } else {
                RpClient.getLoginCallbackByConsumer().onFailure(result);
            }
        }

        RpClient.removeLoginCallbackByConsumer();

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is reported as a consent failure carrying only the result code.
        if (requestCode == REQUEST_WEB_CONSENT) {
            if (data == null) {
                if (RpClient.getRpConsentCallBack() != null) {
                    RpClient.getRpConsentCallBack().onFailure(new OIDCError(resultCode, ""));
                }
                RpClient.removeRpConsentCallBack();
                finish();
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                if (RpClient.getRpConsentCallBack() != null) {
                    String callType = data.getStringExtra("INTENT_WEB_CALLBACK_TYPE");

                    // On RESULT_OK, the callback type extra picks between a code and an access
                    // token. Any other type is reported as a failure that includes the type and
                    // data.
                    if (TextUtils.equals(callType, "code")) {
                        String code = data.getStringExtra("INTENT_WEB_CALLBACK_CODE");
                        RpClient.getRpConsentCallBack().onResponseCode(code);
                    } else if (TextUtils.equals(callType, "accessToken")) {
                        String access_token = data.getStringExtra("INTENT_WEB_CALLBACK_ACCESS_TOKEN");
                        String client_id = data.getStringExtra("INTENT_WEB_CALLBACK_CLIENT_ID");
                        RpClient.getRpConsentCallBack().onResponseToken(access_token, client_id);
                    } else {
                        RpClient.getRpConsentCallBack().onFailure(new OIDCError(resultCode, "function Type : " + callType + ", Data : " + data));
                    }

                    RpClient.removeRpConsentCallBack();
                }
            } else {
                if (RpClient.getRpConsentCallBack() != null) {
                    String message = "";

                    if (data != null) {
                        message = data.getStringExtra("message");
                    }
                    RpClient.getRpConsentCallBack().onFailure(new OIDCError(resultCode, message));
                    RpClient.removeRpConsentCallBack();
                }
            }
            finish();
        } else if (requestCode == REQUEST_WEB_CONSENT_BY_FIDO) {
            // Without data the FIDO result JSON cannot be recovered, so the FIDO callback is
            // dropped and the activity closes without reporting.
            if (data == null) {
                RpClient.removeRpFidoCallback();
                finish();
                return;
            }

            String fidoResultData = data.getStringExtra("INTENT_FIDO_RESULT");
            String webConsentData = data.getStringExtra("INTENT_WEB_CALLBACK_CODE");

            // The JSON is the FidoProcessResult sent into the web page, returned by the web
            // activity along with the consent callback URL.
            FidoProcessResult fidoProcessResult = new Gson().fromJson(fidoResultData, FidoProcessResult.class);

            if (resultCode == Activity.RESULT_OK) {
                // The server location is replaced by the callback query parameter of the returned
                // consent URL before it is reported.
                Uri uri = Uri.parse(webConsentData);

                fidoProcessResult.serverResponse.setLocation(uri.getQueryParameter("callback"));

                // When the caller is this same app and a FIDO callback is registered, the result
                // is delivered in-process. Otherwise it is sent to the caller's reception activity
                // as JSON.
                if (RpClient.getRpFidoResultCallback() != null && TextUtils.equals(getPackageName(), callPackageName)) {
                    FidoResult fidoResult = new FidoResult();

                    fidoResult.setLocation(fidoProcessResult.serverResponse.getLocation());
                    fidoResult.setStatusCode(fidoProcessResult.serverResponse.getStatusCode());
                    fidoResult.setTransactionId(fidoProcessResult.serverResponse.getTransactionId());

                    RpClient.getRpFidoResultCallback().onSuccess(fidoResult);
                    RpClient.removeRpFidoCallback();
                    finish();
                } else {
                    Intent fidoIntent = getCallbackIntent("INTENT_FIDO_RESULT");
                    fidoIntent.putExtra("INTENT_FIDO_RESULT", new Gson().toJson(fidoProcessResult.serverResponse));
                    startActivity(fidoIntent);

                    finish();
                }
            } else {
                if (RpClient.getRpFidoResultCallback() != null) {
                    RpClient.getRpFidoResultCallback().onFailure(new OIDCError(resultCode, "result code is fail").setResponseMessage(fidoResultData));
                }

                finish();
            }
        } else if (!RpClient.onActivityResult(this, requestCode, resultCode, data)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 on, the status bar is drawn by the window and set to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorTransparent));
        }

        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A running instance can receive a new request. handleIntent then overwrites the caller fields
     * and dispatches again.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        Logger.debug(TAG, "onNewIntent : " + newIntent);
        handleIntent(newIntent);
    }
}
