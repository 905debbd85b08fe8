/*
 * Declares a lookup of one device by its id string, returned as a Single.
 */
package com.skt.nugumobilecall.devicefeature.domain.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Single

/**
 * One device by id (GetDeviceUseCaseImpl; the recent calls list asks it before calling a device).
 */
interface DeviceViewModel {
    fun getDevice(param: String): Single<Device>
}
