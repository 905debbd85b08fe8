package com.skt.nugumobilecall.devicefeature.impl.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import com.skt.nugumobilecall.devicefeature.domain.usecase.GetDeviceListUseCase
import i.a.s

/**
 * The Unit param carries nothing and is not forwarded; the repository call takes no arguments.
 */
class GetDevicesUseCaseImpl(private val deviceRepository: DeviceDomainRepository) : GetDeviceListUseCase {
    override fun getDevices(param: Unit): s<List<Device>> = deviceRepository.getDevices()
}
