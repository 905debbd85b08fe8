/*
 * Holds a light's reported state and turns its mode strings into LightColor entries, using
 * MY_COLOR for any code LightColor does not list.
 */
package com.skt.nugumobilebase.nugusdk.data.context.light

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType

@Keep
data class Light(
    val version: String,
    val state: OnOffType,
    val mode: String,
    val modeColor: String?,
    val supportedModes: List<String>,

    val brightness: Long?,
    val maxBrightness: Long?,
    val minBrightness: Long?,

    val maxFlickerCount: Long?
) {
    fun getCurrentLightMode() = LightColor.findByCode(mode) ?: LightColor.MY_COLOR

    /**
     * A mode such as "#12ab34" is returned unchanged; any other mode yields MY_COLOR's first hex,
     * "#ffffff".
     */
    fun getMyColor() = if (mode.startsWith("#")) mode else LightColor.MY_COLOR.hexColors[0]

    fun getSupportLightModes() = supportedModes.map {
        LightColor.findByCode(it) ?: LightColor.MY_COLOR
    }
}
