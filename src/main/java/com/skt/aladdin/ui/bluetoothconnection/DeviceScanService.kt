/*
 * Merges a Wi-Fi access-point search and a Bluetooth discovery into one stream of SearchDevice.
 * Each side runs only when some requested feature supports its mode, and otherwise contributes an
 * empty stream.
 */
package com.skt.aladdin.ui.bluetoothconnection

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.util.startBtScan
import com.skt.aladdin.util.startWifiScan
import com.skt.nugumobilebase.device.data.DeviceFeature
import io.reactivex.Observable

/**
 * Searches the speakers of the given features around the phone: the access points of those that
 * support the AP mode (WifiManager.startWifiScan) and, over Bluetooth discovery, those that
 * support the Bluetooth mode (BluetoothAdapter.startBtScan); with a target name, only that device.
 */
class DeviceScanService {

    fun scanDevices(features: Array<DeviceFeature>, targetDeviceName: String?): Observable<SearchDevice> {
        val context = NuguApplication.appContext()
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Each emitted scan batch is flattened, so every ScanResult becomes its own SearchDevice.
        val accessPoints = if (features.any { it.isSupportAPMode() }) {
            wifiManager.startWifiScan(features, targetDeviceName)
                .flatMapIterable { it }
                .map { SearchDevice(scanResult = it) }
        } else {
            Observable.empty()
        }
        // With no Bluetooth adapter on the phone, or no feature in Bluetooth mode, this side is
        // empty instead of failing.
        val bluetoothDevices = BluetoothAdapter.getDefaultAdapter()
            ?.takeIf { features.any { it.isSupportBTMode() } }
            ?.startBtScan(features, targetDeviceName)
            ?.map { SearchDevice(bluetoothDevice = it) }
            ?: Observable.empty()
        // merge interleaves both sources as they emit and completes only when both complete; an
        // error on either side ends the whole stream.
        return Observable.merge(accessPoints, bluetoothDevices)
    }
}
