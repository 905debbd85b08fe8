/*
 * Unpacks UpdateDeviceUseCase.Params into its deviceId and value and passes both to the domain
 * repository's updateDevice, returning that call's result.
 */
package com.skt.nugumobilecall.devicefeature.impl.usecase

import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import com.skt.nugumobilecall.devicefeature.domain.usecase.UpdateDeviceUseCase

class UpdateDeviceUseCaseImpl(private val deviceRepository: DeviceDomainRepository) : UpdateDeviceUseCase {
    override fun updateDevice(params: UpdateDeviceUseCase.Params) =
        deviceRepository.updateDevice(params.deviceId, params.value)
}
