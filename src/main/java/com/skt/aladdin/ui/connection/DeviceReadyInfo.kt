/*
 * Supplies the help text, text size, image and image scaling for the connection-ready screen. Each
 * getter maps the inherited deviceType's ordinal through one NuDeviceMap table and branches on the
 * stored number.
 */
package com.skt.aladdin.ui.connection

import android.widget.ImageView
import com.skt.aladdin.R
import com.skt.nugumobilebase.device.data.DeviceFeature

class DeviceReadyInfo(deviceFeature: DeviceFeature) : DeviceConnectionBase(deviceFeature) {

    /**
     * There is no fallback here: a null deviceType or a value outside 1 to 5 returns null.
     */
    fun getReadyHelpTextRes(): Int? {
        return deviceType?.let {
            when (NuDeviceMap.mapping0[it.ordinal]) {
                1 -> R.string.device_connection_description_ready_help_nu100
                2 -> R.string.device_connection_description_ready_help_nu200
                3 -> R.string.device_connection_description_ready_help_nu110
                4 -> R.string.device_connection_description_ready_help_nu300
                5 -> R.string.device_connection_description_ready_help_albert
                else -> null
            }
        }
    }

    fun getReadyTextSize(): Float {
        return deviceType?.let {
            when (NuDeviceMap.mapping1[it.ordinal]) {
                1 -> 19f
                2 -> 21f
                else -> null
            }
        } ?: 22f
    }

    /**
     * Returns either an Int drawable resource ID or, for value 4, a String path to a Lottie JSON
     * asset, so callers must check the type. Null means no image.
     */
    fun getReadyImage(): Any? {
        return deviceType?.let {
            when (NuDeviceMap.mapping2[it.ordinal]) {
                1 -> R.drawable.connection_img_19
                2 -> R.drawable.connection_img_20
                3 -> R.drawable.connection_img_22
                4 -> "lottie/connection_wifi_08_nemo_lottie.json"
                5 -> R.drawable.connection_albert_02
                else -> null
            }
        }
    }

    /**
     * Values 1 and 2 give zeros with FIT_END. Everything else, including a null deviceType, gets
     * 60, 40 and FIT_CENTER.
     */
    fun getReadyImageScale(): Triple<Int, Int, ImageView.ScaleType> {
        return deviceType?.let {
            when (NuDeviceMap.mapping3[it.ordinal]) {
                1,2 -> Triple(0, 0, ImageView.ScaleType.FIT_END)
                else -> null
            }
        } ?: run {
            Triple(60, 40, ImageView.ScaleType.FIT_CENTER)
        }
    }
}
