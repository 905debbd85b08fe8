/*
 * Passes each call straight to DeviceRepository and returns its Single unchanged, with no caching
 * or mapping of its own.
 */
package com.skt.nugumobilecall.devicefeature.impl.repository

import com.skt.nugumobilecall.device.data.network.DeviceRepository
import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import io.reactivex.Single

/**
 * DeviceDomainRepository over the server's device API (DeviceRepository);
 * deviceModule binds it.
 */
class DeviceDomainRepositoryImpl(private val deviceRepository: DeviceRepository) : DeviceDomainRepository {
    override fun getDevice(deviceId: String): Single<Device> = deviceRepository.fetchDevice(deviceId)

    override fun getDevices(): Single<List<Device>> = deviceRepository.fetchDevices()

    /**
     * addDevice maps to updateNickname, and removeDevice maps to updateReception.
     */
    override fun addDevice(device: Device): Single<Device> = deviceRepository.updateNickname(device)

    override fun removeDevice(device: Device): Single<Device> = deviceRepository.updateReception(device)
}
