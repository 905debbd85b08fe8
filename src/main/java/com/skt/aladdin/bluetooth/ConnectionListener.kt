/*
 * BluetoothConnection reports state changes and sent or received messages through these callbacks.
 */
package com.skt.aladdin.bluetooth

interface ConnectionListener {

    fun onStateChanged(state: BluetoothUuids.ConnectionState)

    fun onMessageSent(msg: String)

    fun onMessageReceived(msg: String)
}
