/*
 * Describes the device: the caller supplies the id and network type, and the system supplies the
 * rest.
 */
package com.skt.tid.common.data

import android.os.Build

import androidx.annotation.Keep

import java.util.Locale
import java.util.TimeZone

@Keep
data class DeviceInfo(
    val deviceId: String,
    val networkType: String
) {
    /**
     * These are set at construction and sit outside the constructor, so equals, hashCode and copy
     * ignore them.
     */
    val deviceModel: String = Build.MODEL
    val currentLocale: String = "${Locale.getDefault().language}-${Locale.getDefault().country}"
    val currentTimeZone: String = TimeZone.getDefault().id

}
