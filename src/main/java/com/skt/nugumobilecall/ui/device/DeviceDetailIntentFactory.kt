/*
 * Builds Intents that open DeviceDetailActivity. Each one carries the device (or only its id) plus
 * the alive and connected id sets, stored as string-array extras.
 */
package com.skt.nugumobilecall.ui.device

import android.content.Context
import android.content.Intent
import com.skt.nugumobilecall.ui.device.model.DeviceDetail

fun Context.deviceDetailIntent(
    device: DeviceDetail,
    aliveDeviceIds: Set<String>,
    connectedDeviceIds: Set<String>
): Intent {
    val targetIntent = Intent(this, DeviceDetailActivity::class.java)
    targetIntent.putExtra("extra_device", device)
    targetIntent.putExtra("extra_device_id", device.deviceId)
    targetIntent.putExtra(
        "extra_alive_device_ids",
        aliveDeviceIds.toTypedArray()
    )
    targetIntent.putExtra(
        "extra_connected_device_ids",
        connectedDeviceIds.toTypedArray()
    )
    return targetIntent
}

/**
 * Unlike the overload above, no "extra_device" is put, so the receiver gets only the id. An empty
 * set becomes an empty array.
 */
fun Context.deviceDetailIntent(
    deviceId: String,
    aliveDeviceIds: Set<String>,
    connectedDeviceIds: Set<String>
): Intent {
    val targetIntent = Intent(this, DeviceDetailActivity::class.java)
    targetIntent.putExtra("extra_device_id", deviceId)
    targetIntent.putExtra(
        "extra_alive_device_ids",
        aliveDeviceIds.toTypedArray()
    )
    targetIntent.putExtra(
        "extra_connected_device_ids",
        connectedDeviceIds.toTypedArray()
    )
    return targetIntent
}
