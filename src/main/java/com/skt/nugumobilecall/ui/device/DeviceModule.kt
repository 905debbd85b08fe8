/*
 * Registers a Koin module that builds the three view models of the device screens. Each view model
 * gets its constructor arguments from other definitions in the container when it is first
 * requested.
 */
package com.skt.nugumobilecall.ui.device

import com.skt.nugumobilecall.calllog.data.network.CallLogApi
import com.skt.nugumobilecall.devicefeature.domain.usecase.CallLogUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceViewModel
import com.skt.nugumobilecall.rx.RxSchedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val deviceModule = module {
    viewModel { DeviceCallRequestViewModel(get<DeviceViewModel>()) }
    viewModel { CallLogViewModel(get<CallLogApi>(), get<RxSchedulers>()) }
    // DeviceDetailViewModel needs all four of these dependencies to be defined elsewhere in the
    // container.
    viewModel {
        DeviceDetailViewModel(
            get<DeviceViewModel>(),
            get<CallLogUseCase>(),
            get<DeviceUseCase>(),
            get<RxSchedulers>()
        )
    }
}
