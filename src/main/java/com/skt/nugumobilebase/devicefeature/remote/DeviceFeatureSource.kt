/*
 * Contract for loading the device feature list as one asynchronous result.
 */
package com.skt.nugumobilebase.devicefeature.remote

import com.skt.nugumobilebase.device.data.DeviceFeature
import io.reactivex.Single

interface DeviceFeatureSource {

    fun fetchDeviceFeatures(includePoc: Boolean): Single<List<DeviceFeature>>
}
