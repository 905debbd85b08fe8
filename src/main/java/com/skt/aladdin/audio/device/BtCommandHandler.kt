/*
 * Defines what each Bluetooth command handler provides, plus a shared helper that turns a
 * handler's connection-state stream into a one-shot connected check.
 */
package com.skt.aladdin.audio.device

import android.bluetooth.BluetoothDevice
import com.skt.aladdin.bluetooth.BluetoothUuids
import io.reactivex.Completable
import io.reactivex.subjects.Subject

interface BtCommandHandler {

    fun start()

    fun connectDevice(bluetoothDevice: BluetoothDevice)

    fun onMessage(message: String)

    fun connectionState(): Subject<BluetoothUuids.ConnectionState>

    object ConnectionStateHelper {
        fun awaitConnected(handler: BtCommandHandler): Completable {
            // Looks only at the first state the subject delivers after subscription, with no
            // timeout. CONNECTED completes the check, and any other state errors with
            // IllegalStateException. A subject that completes without a state errors with
            // NoSuchElementException.
            return handler.connectionState()
                .take(1)
                .singleOrError()
                .flatMapCompletable {
                    if (it == BluetoothUuids.ConnectionState.CONNECTED) Completable.complete() else Completable.error(IllegalStateException())
                }
        }
    }
}
