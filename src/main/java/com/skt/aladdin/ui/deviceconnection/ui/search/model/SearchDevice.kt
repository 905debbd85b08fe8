/*
 * Wraps one search hit, either a Wi-Fi scan or a Bluetooth device, and resolves its device feature
 * and its display name from whichever source is set. When both are set, the Wi-Fi scan wins.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search.model

import android.bluetooth.BluetoothDevice
import android.net.wifi.ScanResult
import com.skt.aladdin.applink.BluetoothDeviceMatcher
import com.skt.aladdin.applink.WifiDeviceMatcher
import com.skt.aladdin.util.normalizedWifiSsid
import com.skt.nugumobilebase.device.data.DeviceFeature

data class SearchDevice(
    val scanResult: ScanResult? = null,
    val bluetoothDevice: BluetoothDevice? = null
) {
    /**
     * Throws IllegalStateException when both sources are null or the matcher finds no feature for
     * the SSID or name.
     */
    fun getDeviceFeature(): DeviceFeature =
        (if (scanResult != null) {
            WifiDeviceMatcher.findFeatureBySsid(scanResult.SSID)
        } else {
            bluetoothDevice?.let { BluetoothDeviceMatcher.findFeatureByName(it.name) }
        }) ?: throw IllegalStateException()

    /**
     * Also throws IllegalStateException when neither source yields a name.
     */
    fun getDisplayName() : String {
        return (if (scanResult != null) {
            scanResult.SSID?.normalizedWifiSsid()
        } else {
            bluetoothDevice?.name
        }) ?: throw IllegalStateException()
    }
}
