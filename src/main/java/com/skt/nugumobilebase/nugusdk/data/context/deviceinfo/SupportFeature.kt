/*
 * Twelve features that DeviceInfo.supportedFeatures can list for a device.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
enum class SupportFeature {
    NAME, LOCATION, WAKEUP,
    WAKEUP_EFFECT, RESPONSE_EFFECT, RESPONSE_FAIL_EFFECT,
    OTA, WIFI, HOTSPOT, USER_THEME, EPD, VERSIONS
}
