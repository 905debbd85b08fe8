/*
 * Hands a Device straight to the domain repository's addDevice; the return type is inferred from
 * that call, so it tracks the repository's signature.
 */
package com.skt.nugumobilecall.devicefeature.impl.usecase

import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import com.skt.nugumobilecall.devicefeature.domain.usecase.CallLogUseCase

class AddDeviceUseCaseImpl(private val deviceRepository: DeviceDomainRepository) : CallLogUseCase {
    override fun addDevice(param: Device) = deviceRepository.addDevice(param)
}
