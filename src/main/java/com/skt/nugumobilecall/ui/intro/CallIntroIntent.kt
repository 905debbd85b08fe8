/*
 * Builds the explicit intent for CallIntroActivity, storing the flags under the keys it reads;
 * finishOnStart defaults to false and the data URI is passed through.
 */
package com.skt.nugumobilecall.ui.intro

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.callIntroIntent(isOutcallUser:Boolean, isInitialAppUuid:Boolean, finishOnStart:Boolean = false, data: Uri? = null): Intent {
    val intent =  Intent(this, CallIntroActivity::class.java)
    intent.putExtra("is_outcall_user", isOutcallUser)
    intent.putExtra("is_initial_app_uuid", isInitialAppUuid)
    intent.putExtra("finish_on_start", finishOnStart)
    intent.data = data

    return intent
}
