/*
 * Holds the general mood light setting as read through Gson. It pairs a flag for whether an
 * earlier setting exists with an optional SettingValue carrying active state, brightness, colour
 * or theme, custom colour and device id.
 */
package com.skt.aladdin.ui.services.moodlight.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoodLightSetting(
    @SerializedName("lightGeneralSettingAvailable") val hasPreviousSetting: Boolean,
    @SerializedName("lightGeneralSettings") val settings: SettingValue?
) {
    @Keep
    data class SettingValue(
        @SerializedName("active") val isActive: Boolean,
        @SerializedName("brightness") val brightness: Int,
        @SerializedName("color") val colorOrTheme: String?,
        @SerializedName("customColor") val customColor: String?,
        @SerializedName("deviceId") val deviceId: String?
    )
}
