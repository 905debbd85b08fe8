/*
 * Turns notification broadcasts into call actions. Accept opens the call screen with an accept
 * request for the peer from the intent; reject ends the call with DECLINE. A null context or any
 * other action does nothing.
 */
package com.skt.nugumobilecall.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.call.state.CallEndReason
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.ui.call.callIntent
import com.skt.nugumobilecall.ui.call.model.Peer

internal class NuguCallReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return

        NuguLogger.debug(intent?.action)

        when (intent?.action) {
            "ACTION_ACCEPT_CALL" -> {
                // This may be null if the extra is absent, and it is passed on unchanged.
                val peer = intent.getParcelableExtra<Peer>("extra_peer")
                context.startActivity(
                    context.callIntent(
                        CallRequestAction.newAcceptAction(),
                        peer
                    )
                )
            }
            "ACTION_REJECT_CALL" -> {
                CallManager.onCallAction(CallEndReason.DECLINE)
            }
        }
    }

}
