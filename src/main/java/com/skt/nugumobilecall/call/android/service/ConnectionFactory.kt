/*
 * Builds a bare telecom Connection for each call, marked self-managed with VoIP audio.
 */
package com.skt.nugumobilecall.call.android.service

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.TelecomManager

/**
 * Makes the telecom connection that stands for a call of this app (a self-managed VoIP call): ringing when it
 * comes in, dialing when it goes out.
 */
class ConnectionFactory {
    companion object {
        val factory = ConnectionFactory()
    }

    /**
     * A request with no address leaves the address unset. Incoming starts ringing, outgoing starts
     * dialing.
     */
    fun create(incoming: Boolean, request: ConnectionRequest?): Connection = object : Connection() {}.apply {
        connectionProperties = Connection.PROPERTY_SELF_MANAGED
        audioModeIsVoip = true
        request?.address?.let { setAddress(it, TelecomManager.PRESENTATION_ALLOWED) }
        if (incoming) setRinging() else setDialing()
    }
}
