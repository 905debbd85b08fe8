/*
 * Declares one write of a device that emits the device back as a Single.
 */
package com.skt.nugumobilecall.devicefeature.domain.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Single

/**
 * Saves a device's call reception setting (RemoveDeviceUseCaseImpl; the device detail's reception
 * switch calls it).
 */
interface DeviceUseCase {
    fun removeDevice(param: Device): Single<Device>
}
