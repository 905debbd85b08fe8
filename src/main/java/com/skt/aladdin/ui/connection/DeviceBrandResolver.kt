/*
 * Maps a DeviceFeature's raw device type code to one of two brands, each holding a brand-name
 * string resource and a description string resource. Any other code yields null.
 */
package com.skt.aladdin.ui.connection

import com.skt.aladdin.R
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType

class DeviceBrandResolver {

    /**
     * Converts the code with DeviceType.fromDeviceTypeCode and checks just two types.
     */
    fun findBrand(feature: DeviceFeature): DeviceBrand? {
        return when(DeviceType.fromDeviceTypeCode(feature.deviceTypeCode)) {
            DeviceType.TMAP_JLR_ANDROID -> DeviceBrand.JLR
            DeviceType.TMAP_RSM_NAVIBOX-> DeviceBrand.RSM
            else -> null
        }
    }

    /**
     * Both Int fields are Android string resource IDs.
     */
    enum class DeviceBrand(val brandRes: Int, val descriptionRes: Int) {
        JLR(
            R.string.device_connection_tmap_for_car_jlr_brand,
            R.string.device_connection_tmap_for_car_jlr_description
        ),
        RSM(
            R.string.device_connection_tmap_for_car_rsm_brand,
            R.string.device_connection_tmap_for_car_rsm_description
        )
    }
}
