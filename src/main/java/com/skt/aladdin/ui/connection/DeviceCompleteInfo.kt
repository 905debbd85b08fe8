/*
 * Chooses the description, guide, image, start-button label and settings image resources shown
 * once a device connection completes. Each getter looks up the inherited deviceType's ordinal in
 * one DeviceTypeMap table and branches on the number stored there. A null deviceType or an
 * unlisted number falls through to a fallback, and in most getters that fallback depends on
 * deviceFeature.isNuguAuto(). The getters share no mutable state, so they can be called in any
 * order.
 */
package com.skt.aladdin.ui.connection

import com.skt.aladdin.R
import com.skt.nugumobilebase.device.data.DeviceFeature

class DeviceCompleteInfo(private val deviceFeature: DeviceFeature) : DeviceConnectionBase(deviceFeature) {

    /**
     * For example, a table value of 7 returns the uhd description, while a value of 14 or a null
     * deviceType returns the nugu-auto or default description.
     */
    fun getCompleteDescriptionRes(): Int {
        return deviceType?.let {
            when (DeviceTypeMap.mapping0[it.ordinal]) {
                1 -> R.string.device_connection_complete_description_tmap
                2 -> R.string.device_connection_complete_description_tmap_jlr
                3,4,5,6,7,8,9,10,11 -> R.string.device_connection_complete_description_uhd
                12 -> R.string.device_connection_complete_description_nu300
                13 -> R.string.device_connection_complete_description_rsm
                else -> null
            }
        } ?:  if (deviceFeature.isNuguAuto()) R.string.device_connection_complete_description_nugu_auto else R.string.device_connection_complete_description
    }

    fun getCompleteGuideRes(): Int {
        return deviceType?.let {
            when (DeviceTypeMap.mapping1[it.ordinal]) {
                1,2,3 -> R.string.device_connection_complete_guide_tmap
                4,5,6,7,8,9,10,11,12 -> R.string.device_connection_complete_guide_uhd
                13 -> R.string.device_connection_complete_guide_albert
                else -> null
            }
        } ?: if (deviceFeature.isNuguAuto()) R.string.device_connection_complete_guide_tmap else R.string.device_connection_complete_guide
    }

    /**
     * Unlike the other getters, the fallback for a feature that is not nugu-auto is 0 rather than
     * a resource ID, so this returns 0 when no image applies.
     */
    fun getCompleteImageRes(): Int {
        return deviceType?.let {
            when (DeviceTypeMap.mapping3[it.ordinal]) {
                1 -> R.drawable.connection_img_12
                2 -> R.drawable.connection_img_14
                3 -> R.drawable.connection_img_15
                4 -> R.drawable.connection_img_27
                5 -> R.drawable.connection_img_32
                6 -> R.drawable.connection_img_13
                7,8 -> R.drawable.connection_img_30
                9,10,11 -> R.drawable.connection_img_18
                12,13 -> R.drawable.connection_img_25
                14,15,16 -> R.drawable.connection_img_31
                17 -> R.drawable.connection_img_39
                18 -> R.drawable.connection_img_11
                19 -> R.drawable.connection_img_34
                20 -> R.drawable.connection_img_38
                else -> null
            }
        } ?: if (deviceFeature.isNuguAuto()) R.drawable.connection_img_44 else 0
    }

    /**
     * Only table values 1 to 3 get a dedicated label, and a nugu-auto feature shares that label.
     * Every other case gets the common start text.
     */
    fun getStartButtonTextRes(): Int {
        return deviceType?.let {
            when (DeviceTypeMap.mapping2[it.ordinal]) {
                1,2,3 -> R.string.device_connection_tmap_complete_start_button
                else -> null
            }
        } ?: if (deviceFeature.isNuguAuto()) R.string.device_connection_tmap_complete_start_button else R.string.common_start
    }

    /**
     * Never consults isNuguAuto. Value 1 picks setting_img_05, and every other value or a null
     * deviceType picks setting_img_01.
     */
    fun getSettingImageRes(): Int {
        return deviceType?.let {
            when (DeviceTypeMap.mapping4[it.ordinal]) {
                1 -> R.drawable.setting_img_05
                else -> R.drawable.setting_img_01
            }
        } ?: R.drawable.setting_img_01
    }
}
