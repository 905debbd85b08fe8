/*
 * Turns light-setting changes into update requests on MoodLightRepository and maps each reply back
 * to LightSettings. Each write builds a complete SettingValue from the caller's previous settings
 * and changes only the targeted field, so every request carries brightness, mode, custom color and
 * device id together. When a reply holds no settings, the result is the previous settings with the
 * requested change applied locally, so callers still receive a value.
 */
package com.skt.aladdin.ui.services.moodlight.data.remote

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import com.skt.aladdin.ui.moodlight.settings.LightSettings
import com.skt.aladdin.ui.services.moodlight.data.MoodLightSetting.SettingValue
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import io.reactivex.Single

class LightSettingsDataSource(private val api: MoodLightRepository) {

    /**
     * A missing colorOrTheme becomes an empty string, and brightness widens from Int back to Long,
     * reversing the toInt used when building requests.
     */
    private fun toLightSettings(value: SettingValue) = LightSettings(
        value.isActive,
        value.brightness.toLong(),
        value.colorOrTheme ?: "",
        value.customColor
    )

    fun setBrightness(
        device: UserDevice,
        brightness: Long,
        previousSettings: LightSettings
    ): Single<LightSettings> {
        // A brightness change also sends isActive true, so it switches the light on. Example:
        // previous (active, 3, mode m, color c) and brightness 8 send (true, 8, m, c, deviceId),
        // and a reply without settings yields (active, 8, m, c). toInt keeps only the low 32 bits
        // of values outside the Int range.
        val value = SettingValue(
            true,        // isActive
            brightness.toInt(),      // brightness
            previousSettings.mode,     // colorOrTheme
            previousSettings.modeColor,    // customColor
            device.deviceId          // deviceId
        )
        return api.updateLightSettings(value).map {
            val settings = it.settings
            val changed = if (settings != null) toLightSettings(settings)
            else previousSettings.copy(brightness = brightness)
            changed
        }
    }


    fun setColorMode(
        device: UserDevice,
        colorOrTheme: String,
        customColor: String?,
        previousSettings: LightSettings
    ): Single<LightSettings> {
        var value = SettingValue(
            true,        // isActive
            previousSettings.brightness
                .toInt(),      // brightness
            colorOrTheme,     // colorOrTheme
            previousSettings.modeColor,    // customColor
            device.deviceId          // deviceId
        )

        // The request keeps the previous custom color unless the chosen mode equals the MY_COLOR
        // item value, in which case the caller's customColor replaces it.
        if (colorOrTheme == DetailItem.MY_COLOR.value) {
            value = value.copy(customColor = customColor)
        }

        return api.updateLightSettings(value).map {
            val settings = it.settings
            val changed = if (settings != null) toLightSettings(settings)
            else previousSettings.copy(mode = colorOrTheme, modeColor = customColor)
            changed
        }
    }

    fun getSettings(device: UserDevice): Single<LightSettings> {
        return api.getLightSettings()
            .map {
                val settings = it.settings
                // With no settings stored yet, the light counts as off, with no mode chosen and the
                // brightness that MoodLightController takes when a light reports none.
                val changed = if (settings != null) toLightSettings(settings)
                else LightSettings(false, 3L, "", null)
                changed
            }
    }

    /**
     * Only isActive changes, so the previous brightness, mode and color are resent and can be
     * restored by powerOn.
     */
    fun powerOff(device: UserDevice, previousSettings: LightSettings): Single<LightSettings> {
        val value = SettingValue(
            false,        // isActive
            previousSettings.brightness.toInt(),      // brightness
            previousSettings.mode,     // colorOrTheme
            previousSettings.modeColor,    // customColor
            device.deviceId          // deviceId
        )
        return api.updateLightSettings(value).map {
            val settings = it.settings
            val changed = if (settings != null) toLightSettings(settings)
            else previousSettings.copy(isActive = false)
            changed
        }
    }

    /**
     * Mirrors powerOff with isActive true, bringing the light back with whatever previousSettings
     * holds.
     */
    fun powerOn(device: UserDevice, previousSettings: LightSettings): Single<LightSettings> {
        val value = SettingValue(
            true,        // isActive
            previousSettings.brightness.toInt(),      // brightness
            previousSettings.mode,     // colorOrTheme
            previousSettings.modeColor,    // customColor
            device.deviceId          // deviceId
        )
        return api.updateLightSettings(value).map {
            val settings = it.settings
            val changed = if (settings != null) toLightSettings(settings)
            else previousSettings.copy(isActive = true)
            changed
        }
    }
}
