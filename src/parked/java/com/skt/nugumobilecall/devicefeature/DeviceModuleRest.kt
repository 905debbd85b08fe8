// Parked rest of com.skt.nugumobilecall.devicefeature.deviceModule (src/main): the definition of
// the device update use case that nothing calls (its implementation is parked beside this file).
package com.skt.nugumobilecall.devicefeature

import com.skt.nugumobilecall.devicefeature.domain.usecase.UpdateDeviceUseCase
import com.skt.nugumobilecall.devicefeature.impl.usecase.UpdateDeviceUseCaseImpl
import org.koin.dsl.module

/**
 * A Koin module with a single factory binding, so every injection of UpdateDeviceUseCase builds a
 * new UpdateDeviceUseCaseImpl.
 */
val deviceModuleRest = module {
    // get() takes the constructor argument from the Koin graph.
    factory<UpdateDeviceUseCase> { UpdateDeviceUseCaseImpl(get()) }
}
