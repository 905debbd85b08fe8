// Stand-in for Google Play services' SMS Retriever API (play-services-auth-api-phone, not served by
// the registries here): the members the call feature's phone verification calls. There is no Play
// services process to listen for the verification SMS, so starting the retriever only succeeds; an
// SMS reaches the app as the SMS_RETRIEVED broadcast that Play services would send.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
