/*
 * Reads the SMS text from the broadcast extras; a missing or non-String value makes the cast
 * throw, failing the stream.
 */
package com.skt.nugumobilecall.ui.verification

import android.os.Bundle
import io.reactivex.functions.Function

internal object SmsMessageExtractor :
    Function<Bundle, String> {
    override fun apply(bundle: Bundle): String {
        return bundle.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as String
    }
}
