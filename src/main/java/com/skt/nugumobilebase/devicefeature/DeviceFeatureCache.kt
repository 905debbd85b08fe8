/*
 * Keeps the last device feature list handed to it in memory and answers lookups against it: by
 * device type code ignoring case, that match's image URL, and the entries flagged as local.
 */
package com.skt.nugumobilebase.devicefeature

import com.skt.nugumobilebase.device.data.DeviceFeature

internal object DeviceFeatureCache {

    private var deviceFeatures: List<DeviceFeature> = emptyList()

    fun setDeviceFeatures(featureList: List<DeviceFeature>) {
        deviceFeatures = featureList
    }

    fun findByDeviceTypeCode(code: String?) = deviceFeatures.find { it.deviceTypeCode.equals(code, true) }

    fun findImageUrl(code: String?) = findByDeviceTypeCode(code)?.imageUrl()

    fun getLocalDeviceFeatures(): List<DeviceFeature> = deviceFeatures.filter { it.localDevice }
}
