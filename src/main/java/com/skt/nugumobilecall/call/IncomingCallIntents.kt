/*
 * Builds the intent that asks NuguCallPrepareService to prepare an incoming call. Push data
 * travels as one JSON string extra, and a null map leaves that extra out.
 */
package com.skt.nugumobilecall.call

import android.content.Context
import android.content.Intent
import com.google.gson.Gson

internal fun Context.incomingCallPrepareIntent(pushData: Map<*, *>?): Intent {
    return Intent(this, NuguCallPrepareService::class.java)
        .also {
            it.action = "com.skt.nugumobilecall.intent.action.ACTION_PREPARE_INCOMING_CALL"

            if (null == pushData) {
                return@also
            }

            it.putExtra(
                "incoming_call_push",
                Gson().toJson(pushData)
            )
        }
}
