/*
 * Routes Bluetooth traffic between callers and a single lazily built BluetoothConnection. connect
 * and disconnect stop the old link first and push NONE. sendCommand wraps a code and value in JSON
 * and writes it. The connection's callbacks pass received text to the one registered
 * BtCommandHandler and push state changes into connectionStateSubject.
 */
package com.skt.aladdin.bluetooth

import android.bluetooth.BluetoothDevice
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.skt.aladdin.business.bluetooth.data.BluetoothCommand
import com.skt.aladdin.audio.device.BtCommandHandler
import com.skt.aladdin.bluetooth.connection.BluetoothConnection
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

object BluetoothController {

    /**
     * Lazy so the connection is built on first use, after listener below has been initialized; an
     * eager initializer here would run before listener is assigned.
     */
    private val managerLazy = lazy { BluetoothConnection(listener) }

    private val connectionManager: BluetoothConnection
        get() = managerLazy.value

    /**
     * A BehaviorSubject, so each new subscriber first receives the latest state.
     */
    val connectionStateSubject: Subject<BluetoothUuids.ConnectionState> = BehaviorSubject.create<BluetoothUuids.ConnectionState>()

    private val listener = object : ConnectionListener {
        override fun onMessageReceived(msg: String) {
            NuguLogger.info(msg)
            notifyMessage(msg)
        }

        override fun onStateChanged(state: BluetoothUuids.ConnectionState) {
            NuguLogger.info(state)
            connectionStateSubject.onNext(state)
        }

        override fun onMessageSent(msg: String) {
            NuguLogger.info(msg)
        }
    }

    private var controller: BtCommandHandler? = null

    private fun notifyMessage(msg: String) {
        controller?.onMessage(msg)
    }

    private fun resetConnection(device: BluetoothDevice?) {
        connectionManager.stop()
        // Emits NONE directly, so subscribers see it even when the connection was already NONE and
        // reported nothing; after a live link it arrives twice.
        connectionStateSubject.onNext(BluetoothUuids.ConnectionState.NONE)
    }

    fun connect(bluetoothDevice: BluetoothDevice) {
        resetConnection(bluetoothDevice)
        connectionManager.connect(bluetoothDevice)
    }

    fun disconnect() {
        controller = null
        resetConnection(null)
    }

    fun removeController(controller: BtCommandHandler) {
        if (this.controller == controller) {
            this.controller = null
        }
    }

    /**
     * The value is first serialized to a JSON string on its own, and that string is placed in the
     * command, which is serialized again; a null value stays null. Nothing is sent unless the link
     * is CONNECTED.
     */
    fun sendCommand(code: String, value: Any?) {
        try {
            val commandValellue = value?.let {
                Gson().toJson(it)
            }
            val command = BluetoothCommand(code, commandValellue)

            val bluetoothCommandString = Gson().toJson(command)
            connectionManager.write(bluetoothCommandString)
        } catch (e: JsonParseException) {
            // 직렬화할 수 없는 명령은 보내지 않습니다.
        }
    }

    fun setController(controller: BtCommandHandler) {
        this.controller = controller
    }
}
