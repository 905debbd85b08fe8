/*
 * Builds the intent that opens DeviceConnectionSelectWifiActivity. The user device and the
 * optional speaker info travel as Gson JSON strings, and the connection type travels as its
 * ordinal.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi

import android.content.Intent
import com.google.gson.Gson
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.SpeakerDeviceInfo
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionSelectWifiIntent(userDevice: CreateUserDevice,
                                                     connectionType: ConnectionType,
                                                     info: SpeakerDeviceInfo?): Intent {
    val intent = newIntent(DeviceConnectionSelectWifiActivity::class.java)
    intent.putExtra("extra_user_device", Gson().toJson(userDevice))
    // Only the ordinal is stored, and ConnectionType.fromOrdinal maps the number back to the type.
    intent.putExtra("extra_connection_type", connectionType.ordinal)
    // When info is null, the device_info extra is left out rather than set to null.
    info?.let { intent.putExtra("device_info", Gson().toJson(it)) }
    return intent
}
