/*
 * Wires the device feature for Koin: DeviceRepository feeds DeviceDomainRepositoryImpl, which each
 * use-case implementation takes as its only constructor argument. Every binding is a factory, so
 * each injection builds a fresh chain down to a new DeviceRepository, and no instance is shared
 * between callers.
 */
package com.skt.nugumobilecall.devicefeature

import com.skt.nugumobilecall.device.data.network.DeviceRepository
import com.skt.nugumobilecall.devicefeature.domain.repository.DeviceDomainRepository
import com.skt.nugumobilecall.devicefeature.domain.usecase.CallLogUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceViewModel
import com.skt.nugumobilecall.devicefeature.domain.usecase.GetDeviceListUseCase
import com.skt.nugumobilecall.devicefeature.impl.repository.DeviceDomainRepositoryImpl
import com.skt.nugumobilecall.devicefeature.impl.usecase.AddDeviceUseCaseImpl
import com.skt.nugumobilecall.devicefeature.impl.usecase.GetDeviceUseCaseImpl
import com.skt.nugumobilecall.devicefeature.impl.usecase.GetDevicesUseCaseImpl
import com.skt.nugumobilecall.devicefeature.impl.usecase.RemoveDeviceUseCaseImpl
import org.koin.dsl.module

val deviceModule = module {
    factory { DeviceRepository() }
    // The argument is resolved by type when requested; a missing binding fails at that point, not
    // at startup.
    factory<DeviceDomainRepository> { DeviceDomainRepositoryImpl(get()) }
    // Callers get the implementation paired with each interface here, so injecting DeviceViewModel
    // yields GetDeviceUseCaseImpl; moving a binding changes what those callers receive.
    factory<DeviceViewModel> { GetDeviceUseCaseImpl(get()) }
    factory<GetDeviceListUseCase> { GetDevicesUseCaseImpl(get()) }
    factory<CallLogUseCase> { AddDeviceUseCaseImpl(get()) }
    factory<DeviceUseCase> { RemoveDeviceUseCaseImpl(get()) }
}
