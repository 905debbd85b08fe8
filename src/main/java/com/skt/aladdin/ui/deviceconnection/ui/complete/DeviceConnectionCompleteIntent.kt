/*
 * Builds the intent that opens the completion screen, carrying the device as JSON under the key
 * that screen parses; deviceTypeCode is added only when non-null.
 */
package com.skt.aladdin.ui.deviceconnection.ui.complete

import com.google.gson.Gson
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.di.DeviceActivity

fun DeviceActivity.deviceConnectionCompleteIntent(userDevice: CreateUserDevice, deviceTypeCode: String? = null) =
        newIntent(DeviceConnectionCompleteActivity::class.java).apply {
            `putExtra`("extra_user_device", Gson().toJson(userDevice))
            deviceTypeCode?.let { putExtra("extra_device_type_code", it) }
        }
