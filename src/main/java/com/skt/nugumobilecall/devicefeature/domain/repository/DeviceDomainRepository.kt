/*
 * Declares device reads and writes as Singles, each giving one device, a list, or an error.
 */
package com.skt.nugumobilecall.devicefeature.domain.repository

import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Single

/**
 * The user's devices as the device use cases read them (GetDeviceUseCaseImpl,
 * GetDevicesUseCaseImpl; AddDeviceUseCaseImpl saves the
 * nickname, RemoveDeviceUseCaseImpl the call reception, as the device detail uses them).
 */
interface DeviceDomainRepository {
    fun getDevice(deviceId: String): Single<Device>
    fun getDevices(): Single<List<Device>>
    fun addDevice(device: Device): Single<Device>
    fun removeDevice(device: Device): Single<Device>
}
