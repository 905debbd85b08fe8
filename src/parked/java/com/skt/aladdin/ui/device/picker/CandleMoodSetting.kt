/*
 * Candle mood options: eighteen colour entries that include the four mood items, no separate moods
 * or effects, seven extra moods, up to ten selections, and an SDK flag that is always true.
 */
package com.skt.aladdin.ui.device.picker

import com.skt.aladdin.ui.remote.mood.DetailItem

/**
 * The class is open so FallbackCandleMoodSetting can inherit every value unchanged.
 */
open class CandleMoodSetting : MoodSetting {
    override val serviceCode: String
        get() = "SVC_MOOD_CANDLE"

    override val colors: List<DetailItem>
        get() = listOf(
            DetailItem.WHITE,
            DetailItem.NATURALWHITE,
            DetailItem.WARMWHITE,
            DetailItem.CORAL,
            DetailItem.PINK,
            DetailItem.ORANGE,
            DetailItem.YELLOW,
            DetailItem.LIME,
            DetailItem.MINT,
            DetailItem.SKY,
            DetailItem.BLUE,
            DetailItem.VIOLET,
            DetailItem.WINE,
            DetailItem.JOYFUL,
            DetailItem.COZY,
            DetailItem.CALM,
            DetailItem.SWEET,
            DetailItem.MY_COLOR,
        )

    override val moods: List<DetailItem>
        get() = listOf()

    override val effects: List<DetailItem>
        get() = listOf()

    /**
     * E, F and BONFIRE, which the speaker settings list under effects, appear here among the extra
     * moods instead.
     */
    override val extraMoods: List<DetailItem>
        get() = listOf(
            DetailItem.NURSING,
            DetailItem.SLEEP,
            DetailItem.READING,
            DetailItem.F,
            DetailItem.E,
            DetailItem.BONFIRE,
            DetailItem.H,
        )
    override val maxSelection: Int
        get() = 10

    override val isSupported: Boolean
        get() = true

    override val isNuguSdkUsed: Boolean
        get() = true
}
