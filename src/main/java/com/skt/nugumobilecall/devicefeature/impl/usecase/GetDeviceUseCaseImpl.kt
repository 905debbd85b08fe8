/*
 * Looks up one device by its String key through the domain repository and returns the repository's
 * Single unchanged, so scheduling and errors are whatever that Single carries.
 */
package com.skt.nugumobilecall.devicefeature.impl.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceViewModel
import io.reactivex.Single

class GetDeviceUseCaseImpl(private val deviceRepository: DeviceDomainRepository) : DeviceViewModel {
    override fun getDevice(param: String): Single<Device> = deviceRepository.getDevice(param)
}
