/*
 * Builds explicit intents for FindDeviceService whose action strings match the start and finish
 * cases that onStartCommand dispatches on.
 */
package com.skt.aladdin.finddevice

import android.content.Context
import android.content.Intent

fun Context.findDeviceServiceFinishIntent() =
    Intent(this, FindDeviceService::class.java).apply {
        action = "action_find_device_service_finish"
    }

fun Context.findDeviceServiceStartIntent() =
    Intent(this, FindDeviceService::class.java).apply {
        action = "action_find_device_service_start"
    }
