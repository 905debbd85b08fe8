/*
 * Describes the mood colours, moods, effects and extra moods a device offers, how many may be
 * selected, and whether the NUGU SDK is used. createForDevice picks the candle or speaker family
 * from a flag, then picks the variant from the device's local model.
 */
package com.skt.aladdin.ui.device.picker

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.remote.mood.DetailItem
import com.skt.nugumobilebase.device.data.DeviceType

interface MoodSetting {
    val isSupported: Boolean
    val serviceCode: String?
    val colors: List<DetailItem>
    val moods: List<DetailItem>
    val effects: List<DetailItem>
    val extraMoods: List<DetailItem>
    val maxSelection: Int
    val isNuguSdkUsed: Boolean

    companion object {
        private fun createSpeakerSetting(
            device: UserDevice?,
        ): MoodSetting {
            val isV2Mood = device?.isUseNuguSDK ?: false
            val model = device?.localDevice()
            // NUGU_SUPER3 gives ExtendedMoodSetting. NUGU_AILABS, or a null device or model, gives
            // FallbackMoodSetting with the flag false. Any other model gives BasicMoodSetting with
            // the device's isUseNuguSDK.
            return when (model) {
                DeviceType.NUGU_SUPER3,
                -> ExtendedMoodSetting()
                DeviceType.NUGU_AILABS,
                null,
                -> FallbackMoodSetting()
                else -> BasicMoodSetting(isV2Mood)
            }
        }

        private fun createCandleSetting(
            device: UserDevice?,
        ): MoodSetting {
            val model = device?.localDevice()
            return when (model) {
                DeviceType.NUGU_H1 -> CandleMoodSetting()
                else -> FallbackCandleMoodSetting()
            }
        }

        /**
         * The flag alone decides the family, and the device only picks the variant inside it.
         */
        fun createForDevice(
            device: UserDevice?,
            isV2MoodCandle: Boolean,
        ): MoodSetting = if(isV2MoodCandle) createCandleSetting(device) else createSpeakerSetting(device)
    }
}
