/*
 * Passes only intents whose action is the SMS retrieved action, matching the receiver filter
 * registered in observeAuthResult.
 */
package com.skt.aladdin.ui.device

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.reactivex.functions.Predicate

object SmsRetrievedActionFilter: Predicate<Intent> {
    override fun test(it: Intent): Boolean {
        return it.action == SmsRetriever.SMS_RETRIEVED_ACTION
    }
}
