/*
 * Builds Intents that open the ready screen. The Context version puts the device type code, an
 * optional target device name and the calling method's enum name as extras, with the calling
 * method defaulting to Choose. The DeviceActivity version delegates to newIntent.
 */
package com.skt.aladdin.ui.deviceconnection.ui.ready

import android.content.Context
import android.content.Intent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod

/**
 * 기기등록 - 준비
 *
 * [deviceTypeCode] 기기코드
 * [targetDeviceName] 타겟 기기명
 * [callingMethod] 호출경로
 */
fun Context.deviceConnectionReadyIntent(
    deviceTypeCode: String,
    callingMethod: CallingMethod = CallingMethod.Choose,
    targetDeviceName: String? = null
) = Intent(this, DeviceConnectionReadyActivity::class.java).apply {
    putExtra("extra_device_type_code", deviceTypeCode)
    putExtra("extra_target_device_name", targetDeviceName)
    putExtra("extra_calling_method", callingMethod.name)
}

fun DeviceActivity.deviceConnectionReadyIntent() = newIntent(DeviceConnectionReadyActivity::class.java)
