/*
 * Builds the intent that opens CallActivity with the request action and the optional peer as
 * extras, flagged to start a new task.
 */
package com.skt.nugumobilecall.ui.call

import android.content.Context
import android.content.Intent
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.ui.call.model.Peer

fun Context.callIntent(callRequestAction: CallRequestAction, peer: Peer?): Intent {
    return Intent(this, CallActivity::class.java).apply {
        putExtra("extra_request_action", callRequestAction)
        putExtra("peer", peer)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
}
