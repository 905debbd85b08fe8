/*
 * Describes the light's reported state: the modes it supports, on/off state, current mode and
 * colour, brightness with its minimum and maximum, and the maximum flicker count.
 */
package com.skt.nugumobilebase.nugusdk.capability.light

import androidx.annotation.Keep

@Keep
data class LightContext(
    val version: String,
    val supportedModes: List<Mode>,
    val state: State,
    val mode: Mode,
    val brightness: Long,
    val modeColor: String,
    val minBrightness: Long,
    val maxBrightness: Long,
    val maxFlickerCount: Long
) {

    /**
     * State and mode are non-null types, so this returns false only for an instance built without
     * Kotlin's null checks, such as by reflection.
     */
    fun isValid(): Boolean {
        return state != null && mode != null
    }

    @Keep
    enum class State {
        ON,
        OFF
    }

    @Keep
    enum class Mode {
        WHITE,
        PINK,
        ORANGE,
        YELLOW,
        BLUE,
        PURPLE,
        RAINBOW,
        BONFIRE,
        AURORA,
        JOYFUL,
        COZY,
        CALM,
        SWEET,
        CORAL,
        LIME,
        MINT,
        SKY,
        WINE,
        NATURAL_WHITE,
        WARM_WHITE,
        PARTYLIGHT,
        NURSING,
        READING,
        SLEEP,
        SUNRISE,
        MY_COLOR
    }
}
