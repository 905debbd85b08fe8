/*
 * Fetches the device list from the domain repository; the Unit parameter carries nothing and is
 * ignored, and the repository's Single is returned unchanged.
 */
package com.skt.nugumobilecall.devicefeature.impl.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import com.skt.nugumobilecall.devicefeature.domain.usecase.GetDeviceListUseCase
import io.reactivex.Single

class GetDevicesUseCaseImpl(private val deviceRepository: DeviceDomainRepository) : GetDeviceListUseCase {
    override fun getDevices(param: Unit): Single<List<Device>> = deviceRepository.getDevices()
}
