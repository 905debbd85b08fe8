/*
 * Declares one write that emits the saved device back as a Single.
 */
package com.skt.nugumobilecall.devicefeature.domain.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Single

/**
 * Saves a device's nickname (AddDeviceUseCaseImpl; the device detail's nickname update calls it).
 */
interface CallLogUseCase {
    fun addDevice(param: Device): Single<Device>
}
