/*
 * Enumerates call states and turns server feedback action names into a state. The outcome the
 * server provides is attached to that state as its cause, which CallUiState later reads to pick an
 * error.
 */
package com.skt.nugumobilecall.call.state

import app.call.model.CallOutcome
import app.call.model.FeedbackIntents

enum class CallState {
    NONE,
    CALL_CONNECTED,
    CALL_CONNECTING,
    CALL_DIALING,
    CALL_DISCONNECTED,
    CALL_DISCONNECTING,
    CALL_INCOMING,
    CALL_INCOMING_CONNECTING,
    CALL_REDIRECTING,
    CALL_RINGING,
    UNKNOWN;

    var cause: CallOutcome? = null

    /**
     * Seven states count as active; NONE, CALL_DISCONNECTING, CALL_DISCONNECTED and UNKNOWN do
     * not.
     */
    fun isActive(): Boolean {
        return this in listOf(
            CALL_INCOMING,
            CALL_INCOMING_CONNECTING,
            CALL_REDIRECTING,
            CALL_CONNECTING,
            CALL_DIALING,
            CALL_RINGING,
            CALL_CONNECTED)
    }

    companion object {
        fun fromServerState(name: String?, cause: CallOutcome?): CallState {
            // name is compared against each FeedbackIntents action string; a null or unmatched
            // name gives UNKNOWN, and CALL_INCOMING_CONNECTING and CALL_REDIRECTING are never
            // returned here.
            val state = when (name) {
                FeedbackIntents.getCallConnectedAction() -> CALL_CONNECTED
                FeedbackIntents.getCallConnectingAction() -> CALL_CONNECTING
                FeedbackIntents.getCallDialingAction() -> CALL_DIALING
                FeedbackIntents.getCallDisconnectedAction() -> CALL_DISCONNECTED
                FeedbackIntents.getCallDisconnectingAction() -> CALL_DISCONNECTING
                FeedbackIntents.getCallIncomingAction() -> CALL_INCOMING
                FeedbackIntents.getCallRingingAction() -> CALL_RINGING
                else -> UNKNOWN
            }
            state.cause = cause
            return state
        }
    }
}
