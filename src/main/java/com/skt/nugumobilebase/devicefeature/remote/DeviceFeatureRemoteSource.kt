/*
 * Implements DeviceFeatureSource by passing includePoc to the repository and unwrapping the
 * content of its response into the device feature list.
 */
package com.skt.nugumobilebase.devicefeature.remote

import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.model.network.DeviceFeatureRepository
import io.reactivex.Single

class DeviceFeatureRemoteSource(private val api: DeviceFeatureRepository) : DeviceFeatureSource {

    override fun fetchDeviceFeatures(includePoc: Boolean): Single<List<DeviceFeature>> = api.fetchDeviceFeatures(includePoc)
        .map { it.content }
}
