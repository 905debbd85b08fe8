/*
 * Builds explicit intents to ClientActivity for UAF requests, policy checks and completion
 * notices, and reads the answers that come back. Every intent carries the FIDO operation action,
 * the UAF client MIME type and the name of its UAFIntentType; callers start it for a result and
 * later pass the returned intent to the getters here. getErrorCode compares the type named in an
 * answer with the one the caller expects, so an answer to a different request is not read as its
 * own.
 */
package com.skplanet.fido.uaf.tidclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.ClientActivity;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;

/**
 * RpClient's door to the FIDO UAF client (ClientActivity): the UAF intents it sends, started for
 * a result with the request type as request code, and the fields it reads from the answers.
 */
public class NativeInterface {

    /**
     * The enum name written here is what getErrorCode later compares with the type in the answer.
     */
    private static Intent clientIntent(Activity activity, UAFIntentType type) {
        Intent intent = new Intent(activity, ClientActivity.class);
        intent.setAction("org.fidoalliance.intent.FIDO_OPERATION");
        intent.setType("application/fido.uaf_client+json");
        intent.putExtra("UAFIntentType", type.name());
        return intent;
    }

    /**
     * Sends a UAF request message to the client; the bundle's fidoType and nextFidoType choose
     * the authenticators. The origin, when given, names the caller's facet.
     */
    public static boolean processUAFOperation(Activity activity, String userName, String uafMessage, String channelBindings,
                                              String origin, int requestCode, boolean uafOperation, Bundle bundle) {
        // With uafOperation false the same message, channel bindings and user name go out as a
        // CHECK_POLICY request instead.
        Intent intent = clientIntent(activity, uafOperation ? UAFIntentType.UAF_OPERATION : UAFIntentType.CHECK_POLICY);
        intent.putExtra("message", uafMessage);
        intent.putExtra("channelBindings", channelBindings);
        if (origin != null) intent.putExtra("origin", origin);
        intent.putExtra("userName", userName);
        if (bundle != null) {
            Object fidoType = bundle.getSerializable("fidoType");
            Object nextFidoType = bundle.getSerializable("nextFidoType");
            // Each type goes as its toString text, or null when the bundle lacks it; with no
            // bundle at all neither extra is set.
            intent.putExtra("fidoType", fidoType == null ? null : fidoType.toString());
            intent.putExtra("nextFidoType", nextFidoType == null ? null : nextFidoType.toString());
        }
        activity.startActivityForResult(intent, requestCode);
        // Always true; the outcome arrives only through onActivityResult under requestCode.
        return true;
    }

    /** Tells the client how the server took the UAF response (request code 0). */
    public static boolean notifyUAFResult(Activity activity, String uafMessage, int statusCode) {
        Intent intent = clientIntent(activity, UAFIntentType.UAF_OPERATION_COMPLETION_STATUS);
        intent.putExtra("message", uafMessage);
        // The status is narrowed to short, so it must fit -32768..32767; 1200 stays 1200, while
        // 66736 would wrap to 1200.
        intent.putExtra("responseCode", (short) statusCode);
        activity.startActivityForResult(intent, 0);
        return true;
    }

    public static String getDiscoverResult(Intent data) {
        // A null intent gives null, as a missing extra does.
        return data == null ? null : data.getStringExtra("discoveryData");
    }

    public static String getProcessUAFOperation(Intent data) {
        return data == null ? null : data.getStringExtra("message");
    }

    /** The client's error code, when the answer is of the expected type; else ERR_UNKNOWN. */
    public static int getErrorCode(Intent data, UAFIntentType expected) {
        // An answer without a UAFIntentType extra passes this check; one naming another type, such
        // as CHECK_POLICY when UAF_OPERATION was expected, gives ERR_UNKNOWN.
        if (data == null || (data.hasExtra("UAFIntentType") && !expected.name().equals(data.getStringExtra("UAFIntentType"))))
            return AuthenticatorStatus.ERR_UNKNOWN.getCode();
        // A matching answer without an errorCode extra also gives ERR_UNKNOWN.
        return data.getIntExtra("errorCode", AuthenticatorStatus.ERR_UNKNOWN.getCode());
    }
}
