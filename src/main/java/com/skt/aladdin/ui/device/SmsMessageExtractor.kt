/*
 * Reads the SMS body from the retriever's extras; the cast throws if the value is missing or not a
 * String.
 */
package com.skt.aladdin.ui.device

import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.reactivex.functions.Function

object SmsMessageExtractor: Function<Bundle, String> {
    override fun apply(it: Bundle): String {
        return it[SmsRetriever.EXTRA_SMS_MESSAGE] as String
    }
}
