/*
 * Holds two version strings for a device, referenced by DeviceInfo.versions.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class Version(
    val deviceApplicationVersion: String,
    val deviceVersionNumber: String
)
