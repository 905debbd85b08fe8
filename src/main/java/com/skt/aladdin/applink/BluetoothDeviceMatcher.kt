/*
 * Decides whether a Bluetooth device or name belongs to a known device feature by its advertised
 * name. A name matches a feature only when the feature supports Bluetooth mode, the name starts
 * with the feature's prefix, and the rest of the name has exactly the feature's unique-id length.
 * findFeatureByName checks only the prefix, against the locally cached features.
 */
package com.skt.aladdin.applink

import android.bluetooth.BluetoothDevice
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.ui2.pick

object BluetoothDeviceMatcher {
    
    private fun bluetoothNamePrefix(feature: DeviceFeature): String? {
        // When this returns null, every match against the feature comes out false.
        return feature.isSupportBTMode().pick(feature.prefixWithUnderScore(), null)
    }
    
    private fun isValidBluetoothName(
        name: String,
        feature: DeviceFeature
    ): Boolean = !feature.isSupportBTMode() || name.length == feature.uniqueIdLength()
    
    private fun matchesBluetoothDevice(
        device: BluetoothDevice,
        feature: DeviceFeature
    ): Boolean {
        return device.name?.let { name ->
            matchesBluetoothName(name, feature)
        } ?: false
    }
    
    private fun matchesBluetoothName(name: String, deviceFeature: DeviceFeature): Boolean {
        return bluetoothNamePrefix(deviceFeature)?.let { namePrefix ->
            val suffix = name.removePrefix(namePrefix)
            // Example: with a prefix "P_" and uniqueIdLength 4, "P_1234" leaves the suffix "1234"
            // and matches, while "P_12345" fails on length and "Q_1234" fails on the prefix.
            name.startsWith(namePrefix) &&
                    isValidBluetoothName(suffix, deviceFeature)
        } ?: false
    }
    
    fun matchesAnyBluetoothDevice(
        device: BluetoothDevice,
        deviceType: Array<DeviceFeature>
    ): Boolean {
        // Devices with a null name never match; an empty feature array gives false.
        val feature = deviceType
            .filter { it.isSupportBTMode() }
            .firstOrNull { feature ->
                matchesBluetoothDevice(device, feature)
            }
        return feature != null
    }

    fun findFeatureByName(name: String?): DeviceFeature? {
        name?.let {
            // The first cached feature whose prefix starts the name wins, with no check on the
            // suffix length; a null name returns null.
            for (feature in DeviceFeatureCache.getLocalDeviceFeatures()) {
                val prefix = bluetoothNamePrefix(feature) ?: continue
                if (name.startsWith(prefix)) {
                    return feature
                }
            }
        }
        return null
    }
}
