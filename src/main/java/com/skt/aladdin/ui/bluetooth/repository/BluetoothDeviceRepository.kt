/*
 * Wraps BluetoothBondManager for the Bluetooth screens. Each stream-returning call passes the
 * manager's result on, only moving delivery to the Android main thread so subscribers may touch
 * views directly.
 */
package com.skt.aladdin.ui.bluetooth.repository

import com.skt.aladdin.audio.device.BluetoothBondManager
import com.skt.aladdin.audio.device.BluetoothBondManager.BondResult
import com.skt.aladdin.business.bluetooth.data.bond.BTDevice
import com.skt.aladdin.business.bluetooth.data.bond.BTScanDevice
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Each call hands back the bond manager's stream after the same AndroidSchedulers.mainThread() step, so every
 * operation reaches subscribers the same way.
 */
class BluetoothDeviceRepository {
    fun scanDevices(): Observable<BTScanDevice> {
        return BluetoothBondManager.scanDevices()
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun clearBondedDevices() {
        // Unlike the other calls this returns nothing and only calls BluetoothBondManager.start().
        BluetoothBondManager.start()
    }

    fun getBondedDeviceList(): Single<List<BTDevice>> {
        return BluetoothBondManager.getBondedDevices()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs BluetoothBondManager.connect for the address and delivers its BondResult on the main
     * thread.
     */
    fun observeBondedDevice(address: String): Single<BondResult> {
        return BluetoothBondManager.connect(address)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs BluetoothBondManager.removeBond for the address.
     */
    fun observeDeviceConnection(address: String): Single<BondResult> {
        return BluetoothBondManager.removeBond(address)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs BluetoothBondManager.disconnect for the address.
     */
    fun observeDeviceUnbinding(address: String): Single<BondResult> {
        return BluetoothBondManager.disconnect(address)
                .observeOn(AndroidSchedulers.mainThread())
    }
}
