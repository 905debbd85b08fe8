/*
 * Chooses the text size, animation or image, description, guide, help text and confirm-button
 * label for the device setup screen. Each getter maps the inherited deviceType's ordinal through
 * one NuDeviceTypeMap table and branches on the stored number. Several getters also vary with the
 * CallingMethod passed in, treating WifiSetting differently from other entry points. When
 * deviceType is null or the value is unlisted, the fallbacks test deviceFeature.isBtv() before
 * isNuguAuto().
 */
package com.skt.aladdin.ui.connection

import com.skt.aladdin.R
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui2.pick

class DeviceSetupInfo(private val deviceFeature: DeviceFeature) : DeviceConnectionBase(deviceFeature) {

    /**
     * Only table value 1 depends on callingMethod, giving 19f for WifiSetting and 22f otherwise.
     * All other cases give 22f.
     */
    fun getTextSize(callingMethod: CallingMethod): Float {
        return deviceType?.let {
            when (NuDeviceTypeMap.mapping1[it.ordinal]) {
                1 -> (callingMethod == CallingMethod.WifiSetting).pick(19f, 22f)
                else -> null
            }
        } ?: 22f
    }

    /**
     * Returns either a String path to a Lottie asset or an Int drawable resource ID.
     */
    fun getAnimationOrImage(callingMethod: CallingMethod): Any? {
        return deviceType?.let {
            when (NuDeviceTypeMap.mapping5[it.ordinal]) {
                1 -> "lottie/connection_01_nugu100_lottie.json"
                2 -> "lottie/connection_02_nugumini_lottie.json"
                3 -> "lottie/connection_04_candle_lottie.json"
                // Value 4 is the only case where callingMethod switches between an animation path
                // and a static drawable.
                4 -> if (callingMethod == CallingMethod.WifiSetting) "lottie/connection_wifi_08_nemo_lottie.json" else R.drawable.connection_img_26
                5 -> "lottie/connection_10_albert_01.json"
                6 -> "lottie/connection_05_tmapnugu.json"
                7 -> R.drawable.connection_img_33
                8 -> "lottie/connection_12_smart_navi_tmap.json"
                else -> null
            }
        } ?: if (deviceFeature.isBtv()) {
            R.drawable.connection_img_28
        } else if (deviceFeature.isNuguAuto()) {
            "lottie/connection_15_nugu_auto.json"
        } else {
            // Unlike getDescriptionRes and getHelpRes, this method raises IllegalArgumentException
            // instead of returning null when a feature has no table match and is neither btv nor
            // nugu-auto.
            throw IllegalArgumentException()
        }
    }

    fun getDescriptionRes(callingMethod: CallingMethod): Int? {
        return deviceType?.let {
            when (NuDeviceTypeMap.mapping0[it.ordinal]) {
                1 -> R.string.device_connection_description_ready_nu100
                2 -> R.string.device_connection_description_ready_nu200
                3 -> R.string.device_connection_description_ready_nu110
                // Under WifiSetting, value 4 uses a separate wifi-setting description.
                4 -> if (callingMethod == CallingMethod.WifiSetting) R.string.device_connection_description_ready_wifi_setting_nu300 else R.string.device_connection_description_ready_nu300
                5 -> R.string.device_connection_description_ready_albert
                6 -> R.string.device_connection_description_tmap
                7 -> R.string.device_connection_description_tmap_jlr
                8 -> R.string.device_connection_description_tmap_rsm
                else -> null
            }
        } ?: if (deviceFeature.isBtv()) {
            R.string.device_connection_description_ready_integrated_otp_btv
        } else if (deviceFeature.isNuguAuto()) {
            R.string.device_connection_description_nugu_auto
        } else {
            null
        }
    }

    /**
     * Has no feature-based fallback. Only values 1 and 2 yield a guide, and anything else is null.
     */
    fun getGuideRes(): Int? {
        return deviceType?.let {
            when (NuDeviceTypeMap.mapping2[it.ordinal]) {
                1 -> R.string.device_connection_guide_tmap
                2 -> R.string.device_connection_guide_tmap_jlr
                else -> null
            }
        }
    }

    fun getHelpRes(callingMethod: CallingMethod): Int? {
        return deviceType?.let {
            when (NuDeviceTypeMap.mapping4[it.ordinal]) {
                1 -> R.string.device_connection_help_nu100
                2 -> R.string.device_connection_help_nu200
                3 -> R.string.device_connection_help_nu110
                // Under WifiSetting, value 4 returns null from the let block. That null falls
                // through to the isBtv() check rather than ending as null directly.
                4 -> if (callingMethod == CallingMethod.WifiSetting) null else R.string.device_connection_help_nu300
                5 -> R.string.device_connection_help_albert
                else -> null
            }
        } ?: if (deviceFeature.isBtv()) {
            R.string.device_connection_help_integrated_otp_btv
        } else {
            null
        }
    }

    /**
     * Values 1 and 2 get confirm labels. Everything else, including a null deviceType, gets
     * common_next.
     */
    fun getConfirmButtonRes(): Int {
        return deviceType?.let {
            when (NuDeviceTypeMap.mapping3[it.ordinal]) {
                1 -> R.string.device_connection_confirm
                2 -> R.string.device_connection_confirm_jlr
                else -> null
            }
        } ?: R.string.common_next
    }
}
