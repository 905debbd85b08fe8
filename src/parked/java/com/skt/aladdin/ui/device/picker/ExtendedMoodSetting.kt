/*
 * Mood options with the same colours and moods as BasicMoodSetting, four effects, no extra moods,
 * up to three selections, and an SDK flag that is always true.
 */
package com.skt.aladdin.ui.device.picker

import com.skt.aladdin.ui.remote.mood.DetailItem

class ExtendedMoodSetting : MoodSetting {
    override val isSupported: Boolean
        get() = true

    override val serviceCode: String
        get() = "SVC_MOOD"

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

    /**
     * This differs from BasicMoodSetting only by adding H to the effects and fixing the SDK flag.
     */
    override val effects: List<DetailItem>
        get() = listOf(
            DetailItem.E,
            DetailItem.F,
            DetailItem.BONFIRE,
            DetailItem.H
        )

    override val extraMoods: List<DetailItem>
        get() = listOf()

    override val maxSelection: Int
        get() = 3

    override val isNuguSdkUsed: Boolean
        get() = true
}
