/*
 * Device info context; every field defaults to null, so a caller can fill only the parts it has.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val version: String? = null,
    val supportedFeatures: List<SupportFeature>? = null,
    val name: Name? = null,
    val location: LocationData? = null,
    val wakeup: WakeUpWordData? = null,
    val versions: Version? = null
)
