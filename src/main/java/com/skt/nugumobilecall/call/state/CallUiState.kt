/*
 * Collapses CallState into the smaller set of states a call screen needs and attaches a
 * NuguCallException chosen from the state's cause. fromCallState sets both the state and its error
 * in one step.
 */
package com.skt.nugumobilecall.call.state

import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.extension.NuguCallException
import app.call.model.CallOutcome

enum class CallUiState {
    NONE,
    RINGING_CONNECTING,
    RINGING,
    INCOMING,
    INCOMING_CONNECTING,
    CONNECTED,
    DISCONNECTING;

    var error: NuguException? = null

    companion object {
        fun fromCallState(state: CallState): CallUiState {
            // The when covers every CallState, so adding a state forces a mapping here. Connecting
            // counts as CONNECTED, dialing and redirecting as RINGING_CONNECTING, and
            // disconnected, NONE or UNKNOWN collapse to NONE.
            val uiState = when (state) {
                CallState.CALL_CONNECTED, CallState.CALL_CONNECTING -> CONNECTED
                CallState.CALL_DIALING, CallState.CALL_REDIRECTING -> RINGING_CONNECTING
                CallState.CALL_RINGING -> RINGING
                CallState.CALL_INCOMING -> INCOMING
                CallState.CALL_INCOMING_CONNECTING -> INCOMING_CONNECTING
                CallState.CALL_DISCONNECTING -> DISCONNECTING
                CallState.CALL_DISCONNECTED,
                CallState.NONE,
                CallState.UNKNOWN -> NONE
            }

            // Several outcomes share one message id, and any unlisted or null cause sets error to
            // null. For example, CALL_DISCONNECTED with cause MT_BUSY yields NONE with a
            // NuguCallException built from StringIds.strUpperY.
            uiState.error = when(state.cause) {
                CallOutcome.TEMP_UNABLE_INACT,
                CallOutcome.MEDIA_FAULT,
                CallOutcome.TEMP_UNABLE_APPDELETED,
                CallOutcome.OUT_OF_SERVICE,
                CallOutcome.OUT_OF_SERVICE_DND -> NuguCallException(StringIds.strLowerY)

                CallOutcome.MO_BUSY -> NuguCallException(StringIds.strUpperX)
                CallOutcome.MT_BUSY -> NuguCallException(StringIds.strUpperY)
                CallOutcome.NETWORK_DROP -> NuguCallException(StringIds.strUpperT)
                CallOutcome.TEMP_UNABLE_POWEROFF ->NuguCallException(StringIds.strUpperA)
                CallOutcome.MISSED_CALL, CallOutcome.MISSED_CALL_FORBIDDEN -> NuguCallException(StringIds.strUpperW)
                CallOutcome.CONF_USERS_UNAVAILABLE -> NuguCallException(StringIds.strLowerZ)
                else -> null
            }

            return uiState
        }
    }
}
