/*
 * Builds the intent for the Wi-Fi change completion screen, with the device serialized as JSON
 * under the key that screen parses.
 */
package com.skt.aladdin.ui.deviceconnection.ui.complete

import com.google.gson.Gson
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionWifiChangeCompleteIntent(userDevice: CreateUserDevice) =
        newIntent(DeviceConnectionWifiChangeCompleteActivity::class.java).apply {
            `putExtra`("extra_user_device", Gson().toJson(userDevice))
        }
