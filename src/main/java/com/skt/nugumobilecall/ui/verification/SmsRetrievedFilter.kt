/*
 * Passes only intents carrying the SMS Retriever action, so any other intent completes the
 * verification stream empty.
 */
package com.skt.nugumobilecall.ui.verification

import android.content.Intent
import io.reactivex.functions.Predicate

internal object SmsRetrievedFilter :
    Predicate<Intent> {
    override fun test(intent: Intent): Boolean {
        return intent.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    }
}
