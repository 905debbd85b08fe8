/*
 * Builds intents that open CallHomeActivity. CLEAR_TOP with SINGLE_TOP reuses a running instance
 * in the task instead of stacking a new one.
 */
package com.skt.nugumobilecall.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri

internal fun Context.callHomeIntent(
    uri: Uri?,
): Intent {
    return Intent(this, CallHomeActivity::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // A null uri leaves the intent's data unset.
        if (uri != null) {
            data = uri
        }
    }
}

internal fun Context.callHomeAirplaneModeIntent(): Intent {
    return Intent(this, CallHomeActivity::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The action lets the activity tell this airplane-mode case apart.
        action = "finish_airplane_mode"
    }
}
