/*
 * Lists the reasons a call is ended locally and translates each one into the DisconnectReason used
 * on close.
 */
package com.skt.nugumobilecall.call.state

import app.call.model.DisconnectReason

internal enum class CallEndReason {

    USER,
    DECLINE,
    BUSY,
    NORMAL_CALL,
    MIC_IN_USE;

    /**
     * BUSY and MIC_IN_USE both map to MEDIA_FAULT; the when is exhaustive, so a new constant needs
     * its own branch.
     */
    fun toCloseReason(): DisconnectReason {
        return when (this) {
            USER -> DisconnectReason.NORMAL_CLOSE
            DECLINE -> DisconnectReason.DECLINE
            BUSY -> DisconnectReason.MEDIA_FAULT
            NORMAL_CALL -> DisconnectReason.OEMCALL
            MIC_IN_USE -> DisconnectReason.MEDIA_FAULT
        }
    }
}
