package com.skt.nugumobilecall.devicefeature.domain.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Single

/**
 * Saves a device's call reception setting (RemoveDeviceUseCaseImpl; the device detail's reception
 * switch calls it). No file held it; the member is named as its implementation writes it.
 */
interface DeviceUseCase {
    fun removeDevice(param: Device): Single<Device>
}
