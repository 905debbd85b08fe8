/*
 * Declares the device list read; its parameter is Unit, so callers pass Unit.
 */
package com.skt.nugumobilecall.devicefeature.domain.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Single

/**
 * The user's devices (GetDevicesUseCaseImpl; the recent calls list reads it).
 */
interface GetDeviceListUseCase {
    fun getDevices(param: Unit): Single<List<Device>>
}
