/*
 * Answers the telecom framework's requests to create calls by handing each request to a shared
 * connection factory. The incoming path passes true and the outgoing path passes false. Failure
 * callbacks only log and defer to the base class.
 */
package com.skt.nugumobilecall.call.android.service

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.PhoneAccountHandle

import com.skt.nugumobilebase.util.NuguLogger

class ConnectionService : android.telecom.ConnectionService() {
    override fun onCreateIncomingConnection(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?): Connection? {
        NuguLogger.debug("telecom: on create incoming connection")
        // Whatever the factory returns, including null, goes back to the framework unchanged.
        return ConnectionFactory.factory.create(true, request)
    }

    override fun onCreateIncomingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?) {
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request)
        NuguLogger.debug("telecom: on create incoming connection failed")
    }

    override fun onCreateOutgoingConnection(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?): Connection? {
        NuguLogger.debug("telecom: on create outgoing connection: accountHandle: $connectionManagerPhoneAccount, request: $request")
        // The request is passed through as is and may be null.
        return ConnectionFactory.factory.create(false, request)
    }

    override fun onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?) {
        NuguLogger.debug("telecom: on create outgoing connection failed: accountHandle: $connectionManagerPhoneAccount, request: $request")
        super.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request)
    }
}
