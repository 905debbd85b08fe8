/*
 * Describes one device group, where only deviceTypeCode is required and the other fields may be
 * null.
 */
package com.skt.aladdin.model.network.setting.appcommoninfo

import androidx.annotation.Keep

@Keep
data class AppDeviceInfo(
    val deviceGroupSquenceNo: String? = null,
    val deviceModelId: String? = null,
    val deviceModelName: String? = null,
    val deviceTypeCode: String,
    val deviceManual: String?
)
