/*
 * Builds the four intents that drive NuguCallService, told apart only by their action strings.
 * Starting a call carries the request action and the peer. Starting a voice conference carries
 * only the request action, and a received push carries only the peer. Finishing carries no extras.
 * The start and push intents share the key "extra_peer" for the peer.
 */
package com.skt.nugumobilecall.call

import android.content.Context
import android.content.Intent
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.ui.call.model.Peer

internal fun Context.nuguCallServiceStartVoiceConferenceIntent(callRequestAction: CallRequestAction): Intent {
    return Intent(this, NuguCallService::class.java)
        .setAction("action_nugu_call_service_start_voice_conference")
        .putExtra(
            "extra_request_action",
            callRequestAction
        )
}

internal fun Context.nuguCallServiceStartIntent(
    callRequestAction: CallRequestAction,
    peer: Peer
): Intent {
    return Intent(this, NuguCallService::class.java)
        .setAction("action_nugu_call_service_start")
        .putExtra(
            "extra_request_action",
            callRequestAction
        )
        .putExtra(
            "extra_peer",
            peer
        )
}

internal fun Context.nuguCallServicePushReceiveIntent(peer: Peer): Intent {
    return Intent(this, NuguCallService::class.java)
        .setAction("action_nugu_call_service_push_received")
        .putExtra(
            "extra_peer",
            peer
        )
}

internal fun Context.nuguCallServiceFinishIntent(): Intent {
    return Intent(this, NuguCallService::class.java)
        .setAction("action_nugu_call_service_finish")
}
