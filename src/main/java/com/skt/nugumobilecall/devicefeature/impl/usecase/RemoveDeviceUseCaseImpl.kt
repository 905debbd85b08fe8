/*
 * Forwards a Device to the domain repository's removeDevice with no checks of its own; the return
 * type is inferred from that call.
 */
package com.skt.nugumobilecall.devicefeature.impl.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceUseCase

class RemoveDeviceUseCaseImpl(private val deviceRepository: DeviceDomainRepository) : DeviceUseCase {
    override fun removeDevice(param: Device) = deviceRepository.removeDevice(param)
}
