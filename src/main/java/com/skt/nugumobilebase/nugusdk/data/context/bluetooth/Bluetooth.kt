/*
 * Bluetooth context pairing a version string with a single BluetoothDevice.
 */
package com.skt.nugumobilebase.nugusdk.data.context.bluetooth

import androidx.annotation.Keep

@Keep
data class Bluetooth(
    val version: String,
    val device: BluetoothDevice
)
