/*
 * Standard mood options: seven colours, four moods, three effects, no extra moods and up to three
 * selections, with the NUGU SDK flag taken from the constructor.
 */
package com.skt.aladdin.ui.device.picker

import com.skt.aladdin.ui.remote.mood.DetailItem

/**
 * The class is open so FallbackMoodSetting can reuse these lists with the SDK flag fixed to false.
 */
open class BasicMoodSetting(override val isNuguSdkUsed: Boolean) : MoodSetting {
    override val isSupported: Boolean
        get() = true

    override val serviceCode: String
        get() = "SVC_MOOD"

    /**
     * Each getter builds a new list on every read.
     */
    override val colors: List<DetailItem>
        get() = listOf(
            DetailItem.WHITE,
            DetailItem.PINK,
            DetailItem.ORANGE,
            DetailItem.YELLOW,
            DetailItem.BLUE,
            DetailItem.VIOLET,
            DetailItem.MY_COLOR,
        )

    override val moods: List<DetailItem>
        get() = listOf(
            DetailItem.COZY,
            DetailItem.CALM,
            DetailItem.SWEET,
            DetailItem.JOYFUL,
        )

    override val effects: List<DetailItem>
        get() = listOf(
            DetailItem.E,
            DetailItem.F,
            DetailItem.BONFIRE,
        )

    override val extraMoods: List<DetailItem>
        get() = emptyList()

    override val maxSelection: Int
        get() = 3
}
