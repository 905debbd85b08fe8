/*
 * Runs one UAF operation per launch. onCreate parses the intent type and starts ASM discovery. The
 * first setProgressVisible(true) call hands the request to the dispatcher. Results of started
 * activities come back through onActivityResult to the response handler. Every failure path ends
 * in sendErrorResult, which sets the result intent and finishes the screen. The dispatcher and the
 * response handler share the one AuthenticatorManager created in onCreate.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client;

import android.content.Intent;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.ResponseHandler;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;
import com.skplanet.fido.uaf.tidclient.util.Logger;
import com.skplanet.fido.uaf.tidclient.util.LoggingActivity;

/**
 * The FIDO UAF client screen. It discovers the ASMs (GetInfo, GetRegistrations), then hands the
 * UAF intent it was started with to ClientRequestDispatcher; ASM answers go to ResponseHandler,
 * and the result (or the error code) goes back to the caller.
 */
public class ClientActivity extends LoggingActivity {
    private static final String TAG = ClientActivity.class.getSimpleName();

    private UAFIntentType uafIntentType;
    private ClientRequestDispatcher dispatcher;
    private ResponseHandler responseHandler;
    /**
     * Set before dispatching, so a second visible call, or any call with false, does nothing.
     */
    private boolean requestDispatched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AuthenticatorManager manager = new AuthenticatorManager();
        dispatcher = new ClientRequestDispatcher(this, manager);
        responseHandler = new ResponseHandler(this, manager);
        try {
            // A missing extra makes valueOf(null) throw NullPointerException, and an unknown name
            // throws IllegalArgumentException. Both are caught here, which leaves uafIntentType
            // null, so the reply goes out as UAF_OPERATION_RESULT with PROTOCOL_ERROR.
            uafIntentType = UAFIntentType.valueOf(intent.getStringExtra("UAFIntentType"));
        } catch (RuntimeException e) {
            finishActivity(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
            return;
        }
        dispatcher.discoverASM(uafIntentType, intent.getStringExtra("fidoType"), intent.getStringExtra("nextFidoType"),
                intent.getStringExtra("userName"));
    }

    /** Discovery is over (visible) or the user chose an authenticator: the request goes on once. */
    public void setProgressVisible(boolean visible) {
        if (visible && !requestDispatched) {
            requestDispatched = true;
            handleCompletionStatus(true);
        }
    }

    /** Hands the UAF intent this screen was started with to the dispatcher. */
    public void handleCompletionStatus(boolean dispatch) {
        if (!dispatch) return;
        try {
            dispatcher.processRequest(getIntent(), uafIntentType);
        } catch (FIDOException e) {
            // A FIDOException keeps its own error code. Any other exception is logged and reported
            // as ERR_UNKNOWN, so the caller always gets a result.
            sendErrorResult(getCompletionIntentType(uafIntentType), e.getErrorCode());
        } catch (Exception e) {
            Logger.error(TAG, "request failed: " + e);
            sendErrorResult(getCompletionIntentType(uafIntentType), AuthenticatorStatus.ERR_UNKNOWN.getCode());
        }
    }

    /**
     * DISCOVER and CHECK_POLICY each get their own result type. Every other value, null included,
     * maps to UAF_OPERATION_RESULT.
     */
    public String getCompletionIntentType(UAFIntentType type) {
        if (type == UAFIntentType.DISCOVER) return UAFIntentType.DISCOVER_RESULT.name();
        if (type == UAFIntentType.CHECK_POLICY) return UAFIntentType.CHECK_POLICY_RESULT.name();
        return UAFIntentType.UAF_OPERATION_RESULT.name();
    }

    public void sendErrorResult(String completionIntentType, int errorCode) {
        Intent result = new Intent();
        result.putExtra("UAFIntentType", completionIntentType);
        result.putExtra("componentName", getComponentName().flattenToString());
        result.putExtra("errorCode", errorCode);
        // Only the OK status gives RESULT_OK. Despite the method's name, a call with the OK code
        // reports success, and any other code reports RESULT_CANCELED.
        setResult(errorCode == AuthenticatorStatus.OK.getCode() ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    /** Ends the operation with the given status code. */
    @Override
    public void finishActivity(int statusCode) {
        sendErrorResult(getCompletionIntentType(uafIntentType), statusCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result ends the operation as USER_CANCELLED. Request code 32768 is the
        // exception: it reaches the response handler whatever its result code.
        if (resultCode != RESULT_OK && requestCode != 32768) {
            finishActivity(AuthenticatorStatus.USER_CANCELLED.getCode());
            return;
        }
        try {
            // A null data intent is replaced by an empty Intent, so processResponse never receives
            // null.
            responseHandler.processResponse(requestCode, data == null ? new Intent() : data);
        } catch (FIDOException e) {
            finishActivity(e.getErrorCode());
        }
    }
}
