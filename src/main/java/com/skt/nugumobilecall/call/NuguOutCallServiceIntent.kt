/*
 * Packs an out-call request map into the start intent for NuguOutCallService, copying four entries
 * into extras under new keys.
 */
package com.skt.nugumobilecall.call

import android.content.Context
import android.content.Intent

fun Context.nuguOutCallServiceStartIntent(contents: Map<*, *>) =
    Intent(
        this,
        NuguOutCallService::class.java
    ).apply {
        action = "com.skt.nugumobilecall.intent.action.START_OUTCALL_SERVICE"

        // Each cast throws if its key is missing or holds another type, so the map must carry all
        // four entries, with expires as a Double.
        putExtra("phone_number", contents["dnid"] as String)
        putExtra("session_id", contents["sessionId"] as String)
        putExtra("device_name", contents["sdname"] as String)
        putExtra("expires", contents["expires"] as Double)
    }
