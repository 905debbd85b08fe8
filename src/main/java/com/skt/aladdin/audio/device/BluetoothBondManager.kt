/*
 * Runs Bluetooth bonding and connection commands for a remote device over the link held by
 * BluetoothController, and turns each request into a reactive reply. A public request method sends
 * a command code, with an optional address request. It then returns a stream that first checks the
 * link state through ConnectionStateHelper and then waits, with its own timeout, on one of five
 * PublishSubjects. onMessage fills those subjects: it parses each incoming JSON envelope, maps its
 * code to a BondCommand and pushes the decoded data to the matching subject. connectDevice
 * registers this object with the controller before connecting, and start unregisters it and drops
 * the link.
 */
package com.skt.aladdin.audio.device

import android.bluetooth.BluetoothDevice
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.audio.device.BtCommandHandler.ConnectionStateHelper
import com.skt.aladdin.bluetooth.BluetoothController
import com.skt.aladdin.bluetooth.BluetoothUuids
import com.skt.aladdin.business.bluetooth.data.BluetoothCommand
import com.skt.aladdin.business.bluetooth.data.bond.BTDevice
import com.skt.aladdin.business.bluetooth.data.bond.BTDeviceRequest
import com.skt.aladdin.business.bluetooth.data.bond.BTDeviceResponse
import com.skt.aladdin.business.bluetooth.data.bond.BTScanDevice
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * There is one shared instance, so every caller shares the same result subjects, and two
 * concurrent calls of the same kind both take the first reply that arrives.
 */
object BluetoothBondManager : BtCommandHandler {

    private val bondedDevicesSubject: Subject<List<BTDevice>> = PublishSubject.create()
    private val scanResultSubject: Subject<BTScanDevice> = PublishSubject.create()
    private val bondResultSubject: Subject<BondResult> = PublishSubject.create()

    override fun start() {
        BluetoothController.removeController(this)
        BluetoothController.disconnect()
    }

    override fun connectDevice(bluetoothDevice: BluetoothDevice) {
        // This object is registered before connect is called, so it is already set as the
        // controller when the connection is opened.
        BluetoothController.setController(this)
        BluetoothController.connect(bluetoothDevice)
    }

    private val connectResultSubject: Subject<BondResult> = PublishSubject.create()
    private val disconnectResultSubject: Subject<BondResult> = PublishSubject.create()

    override fun onMessage(message: String) {
        val cmd = try {
            Gson().fromJson(message, BluetoothCommand::class.java)
        } catch (e: JsonParseException) {
            return
        }

        // Unknown codes and unparsable envelopes or payloads are dropped without any reply, so the
        // waiting Single ends only by its timeout.
        val command = BondCommand.fromCode(cmd.code) ?: return

        when (command) {
            BondCommand.GET_BONDED_DEVICES -> try {
                // Gson needs the TypeToken's type here because a class literal would lose the
                // BTDevice element type of the list.
                val devices = Gson().fromJson<List<BTDevice>>(cmd.data, BondedDeviceToken().type)
                bondedDevicesSubject.onNext(devices)
            } catch (e: JsonParseException) {

            }
            BondCommand.SCAN_BLUETOOTH -> try {
                val device = Gson().fromJson<BTScanDevice>(cmd.data, ScanDeviceToken().type)
                scanResultSubject.onNext(device)
            } catch (e: JsonParseException) {

            }
            BondCommand.REMOVE_BOND -> try {
                val response = Gson().fromJson<BTDeviceResponse>(cmd.data, BTDeviceResponse::class.java)
                // A result code that is not exactly one of the BondResult strings becomes FAILED.
                bondResultSubject.onNext(BondResult.fromCode(response.resultCode))
            } catch (e: JsonParseException) {

            }
            BondCommand.CONNECT -> try {
                val response = Gson().fromJson<BTDeviceResponse>(cmd.data, BTDeviceResponse::class.java)
                connectResultSubject.onNext(BondResult.fromCode(response.resultCode))
            } catch (e: JsonParseException) {

            }
            BondCommand.DISCONNECT -> try {
                val response = Gson().fromJson<BTDeviceResponse>(cmd.data, BTDeviceResponse::class.java)
                disconnectResultSubject.onNext(BondResult.fromCode(response.resultCode))
            } catch (e: JsonParseException) {

            }
        }
    }

    override fun connectionState(): Subject<BluetoothUuids.ConnectionState> {
        return BluetoothController.connectionStateSubject
    }

    fun checkConnectedState(): Completable {
        return ConnectionStateHelper.awaitConnected(this)
    }

    fun connect(address: String): Single<BondResult> {
        // The command is sent when connect is called, not on subscription. The returned Single
        // fails with IllegalStateException unless the first connection state it sees is CONNECTED.
        // Otherwise it takes the first CONNECT reply, or fails with a TimeoutException after 15
        // seconds.
        BluetoothController.sendCommand(BondCommand.CONNECT.value, BTDeviceRequest(address))
        return checkConnectedState()
            .andThen(connectResultSubject.take(1).singleOrError().timeout(15, TimeUnit.SECONDS))
    }

    fun disconnect(address: String): Single<BondResult> {
        BluetoothController.sendCommand(BondCommand.DISCONNECT.value, BTDeviceRequest(address))
        return checkConnectedState()
            .andThen(disconnectResultSubject.take(1).singleOrError().timeout(15, TimeUnit.SECONDS))
    }

    fun getBondedDevices(): Single<List<BTDevice>> {
        BluetoothController.sendCommand(BondCommand.GET_BONDED_DEVICES.value, null)
        return checkConnectedState()
            .andThen(bondedDevicesSubject.take(1).singleOrError().timeout(10L, TimeUnit.SECONDS))
    }

    fun removeBond(address: String): Single<BondResult> {
        BluetoothController.sendCommand(BondCommand.REMOVE_BOND.value, BTDeviceRequest(address))
        // Bond removal gets the longest wait, 180 seconds, before a TimeoutException.
        return checkConnectedState()
            .andThen(bondResultSubject.take(1).singleOrError().timeout(180, TimeUnit.SECONDS))
    }

    fun scanDevices(): Observable<BTScanDevice> {
        BluetoothController.sendCommand(BondCommand.SCAN_BLUETOOTH.value, null)
        // Unlike the other requests, this stream is not limited to one item. It emits every scan
        // result, and because Observable.timeout restarts after each item, it ends with a
        // TimeoutException once 20 seconds pass without a new device.
        return checkConnectedState()
            .andThen(scanResultSubject.timeout(20L, TimeUnit.SECONDS))
    }

    /**
     * Maps between the codes sent to the device and those found in replies; fromCode matches
     * exactly and case-sensitively, and returns null for anything else.
     */
    private enum class BondCommand(val value: String) {
        GET_BONDED_DEVICES("get_bonded_devices"),
        SCAN_BLUETOOTH("scan_bluetooth"),
        REMOVE_BOND("remove_bond"),
        CONNECT("connect"),
        DISCONNECT("disconnect");

        companion object BondCommandLookup {
            fun fromCode(code: String): BondCommand? {
                return values().firstOrNull { it.value == code }
            }
        }
    }

    enum class BondResult(val value: String) {
        SUCCESS("success"),
        FAILED("failed");

        companion object BondResultLookup {
            /**
             * The match is case-sensitive with FAILED as the fallback: "success" gives SUCCESS,
             * while "SUCCESS" or any other code gives FAILED.
             */
            fun fromCode(code: String): BondResult {
                return values().firstOrNull { it.value == code } ?: FAILED
            }
        }
    }

    private class BondedDeviceToken : TypeToken<ArrayList<BTDevice>>()
    private class ScanDeviceToken : TypeToken<BTScanDevice>()

}
