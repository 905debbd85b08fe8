/*
 * Converts between the domain Device and the parcelable DeviceDetail used by the device screens.
 * Every field is copied one to one under the same name, except that Device.image pairs with
 * DeviceDetail.imageUrl.
 */
package com.skt.nugumobilecall.ui.device.mapper

import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.ui.device.model.DeviceDetail

/**
 * Device -> DeviceDetail 로 변환해주는 mapper
 */
class DeviceDetailMapper {

    /**
     * If the device has no image, imageUrl falls back to the image URL of the feature cached for
     * its deviceTypeCode. If no feature is cached for that code, imageUrl stays null.
     */
    fun toDetail(device: Device): DeviceDetail {
        return with(device) {
            DeviceDetail(
                callReception = callReception,
                alive = alive,
                deviceId = deviceId,
                deviceTypeCode = deviceTypeCode,
                nickname = nickname,
                deviceUniqueId = deviceUniqueId,
                userId = userId,
                requiredNicknameChange = requiredNicknameChange,
                imageUrl = image
                        ?: DeviceFeatureCache.findByDeviceTypeCode(device.deviceTypeCode)?.imageUrl(),
                deviceLocationValue = deviceLocationValue,
            )
        }
    }

    /**
     * imageUrl is written back into image, so a fallback URL filled in by toDetail stays in the
     * Device after a round trip.
     */
    fun toDevice(deviceDetail: DeviceDetail): Device {
        return Device(
            deviceId = deviceDetail.deviceId,
            deviceTypeCode = deviceDetail.deviceTypeCode,
            nickname = deviceDetail.nickname,
            deviceUniqueId = deviceDetail.deviceUniqueId,
            deviceLocationValue = deviceDetail.deviceLocationValue,
            alive = deviceDetail.alive,
            callReception = deviceDetail.callReception,
            userId = deviceDetail.userId,
            requiredNicknameChange = deviceDetail.requiredNicknameChange,
            image = deviceDetail.imageUrl,
        )
    }


}
