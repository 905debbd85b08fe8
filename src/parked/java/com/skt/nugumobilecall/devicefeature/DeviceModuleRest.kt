// Parked rest of com.skt.nugumobilecall.devicefeature.deviceModule (src/main): the definitions of
// the device use cases that nothing calls (their implementations are parked beside this file).
package com.skt.nugumobilecall.devicefeature

import com.skt.nugumobilecall.devicefeature.domain.usecase.CallLogUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.UpdateDeviceUseCase
import com.skt.nugumobilecall.devicefeature.impl.usecase.AddDeviceUseCaseImpl
import com.skt.nugumobilecall.devicefeature.impl.usecase.RemoveDeviceUseCaseImpl
import com.skt.nugumobilecall.devicefeature.impl.usecase.UpdateDeviceUseCaseImpl
import org.koin.dsl.module

val deviceModuleRest = module {
    factory<UpdateDeviceUseCase> { UpdateDeviceUseCaseImpl(get()) }
    factory<CallLogUseCase> { AddDeviceUseCaseImpl(get()) }
    factory<DeviceUseCase> { RemoveDeviceUseCaseImpl(get()) }
}
