/*
 * Registers the Koin dependency definitions for the device connection screens: scanning, location,
 * filtering, the repository, per-device info and connection helpers, and each screen's view model
 * and list adapter. A `factory` definition builds a new instance on every request. A `viewModel`
 * definition ties the instance to the Android ViewModel lifecycle of its owner. Values written in
 * the `(...) ->` lambdas must be supplied by the caller through `parametersOf`, while each `get()`
 * is resolved by type from the loaded modules.
 */
package com.skt.aladdin.ui.di

import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.aladdin.ui.deviceconnection.ui.btvotp.BtvOtpViewModel
import com.skt.aladdin.ui.deviceconnection.ui.choose.ChooseViewModel
import com.skt.aladdin.ui.deviceconnection.ui.choose.adapter.DeviceTypeAdapter
import com.skt.aladdin.ui.deviceconnection.ui.choose.filter.DeviceFeatureFilter
import com.skt.aladdin.ui.deviceconnection.ui.complete.DeviceConnectionCompleteViewModel
import com.skt.aladdin.ui.deviceconnection.ui.nuguautootp.NuguAutoOtpViewModel
import com.skt.aladdin.ui.deviceconnection.ui.ready.ReadyViewModel
import com.skt.aladdin.ui.deviceconnection.ui.search.DeviceSearchViewModel
import com.skt.aladdin.ui.deviceconnection.ui.search.adapter.SearchDeviceAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.TmapForCarListViewModel
import com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.adapter.TmapCarListAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tmapotp.GeneralOtpViewModel
import com.skt.aladdin.ui.deviceconnection.ui.wifi.ConnectionType
import com.skt.aladdin.ui.deviceconnection.ui.wifi.WifiConnectionViewModel
import com.skt.aladdin.ui.deviceconnection.ui.wifi.list.WifiListAdapter
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.bluetoothconnection.ApConnector
import com.skt.aladdin.ui.bluetoothconnection.BluetoothConnectionFlow
import com.skt.aladdin.ui.bluetoothconnection.DeviceScanService
import com.skt.aladdin.ui.connection.DeviceCompleteInfo
import com.skt.aladdin.ui.connection.DeviceReadyInfo
import com.skt.aladdin.ui.connection.DeviceSetupInfo
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * None of these definitions can be resolved until this module is loaded into Koin, and each
 * `get()` inside them throws if no loaded module supplies that type.
 */
val deviceConnectionModule = module {

    // Being factories, each injection point receives its own scanner, location provider and
    // filter, so no state is shared between screens through these.
    factory { DeviceScanService() }
    factory { LocationProvider() }
    factory { DeviceFeatureFilter() }

    // Every view model that injects the repository gets a separate instance.
    factory { DeviceConnectionRepository() }

    // device 관련
    factory { (deviceFeature: DeviceFeature) -> DeviceReadyInfo(deviceFeature) }
    // These have no parameterless variant, so resolving them without `parametersOf(deviceFeature)`
    // fails.
    factory { (deviceFeature: DeviceFeature) -> DeviceSetupInfo(deviceFeature) }
    factory { (deviceFeature: DeviceFeature) -> DeviceCompleteInfo(deviceFeature) }
    // Parameters are matched by position, so callers must pass parametersOf(deviceFeature,
    // callingMethod) in this order; swapping them fails when the definition is resolved.
    factory { (deviceFeature: DeviceFeature, callingMethod: CallingMethod) -> BluetoothConnectionFlow(deviceFeature, callingMethod) }
    factory { (deviceFeature: DeviceFeature, callingMethod: CallingMethod) -> ApConnector(deviceFeature, callingMethod) }

    // 기기 유형
    viewModel { ChooseViewModel(
        chooseModel = get()
    ) }

    // The holder comes from the caller, so the adapter reaches the view model that the holder
    // gives it rather than creating one.
    factory { (viewModelHolder: ViewModelHolder<ChooseViewModel>) ->
        DeviceTypeAdapter(viewModelHolder)
    }

    // tmap 연결 차량 리스트
    viewModel { TmapForCarListViewModel(get()) }
    factory { (viewModelHolder: ViewModelHolder<TmapForCarListViewModel>) ->
        TmapCarListAdapter(viewModelHolder)
    }

    // 연결 준비
    viewModel { (deviceFeature: DeviceFeature) ->
        ReadyViewModel(deviceFeature, get(), get()) }

    // 기기 찾기
    viewModel { DeviceSearchViewModel(get(), get()) }
    factory { (viewModelHolder: ViewModelHolder<DeviceSearchViewModel>) ->
        SearchDeviceAdapter(viewModelHolder)
    }

    // wi-fi 연결
    viewModel {
            (deviceFeature: DeviceFeature, callingMethod: CallingMethod, connectionType: ConnectionType ) ->
        WifiConnectionViewModel(deviceFeature, callingMethod, connectionType, get())
    }
    // Like the other adapters, this takes the holder as its single positional parameter.
    factory { (viewModelHolder: ViewModelHolder<WifiConnectionViewModel>) ->
        WifiListAdapter(viewModelHolder)
    }

    // OTP
    viewModel { (deviceFeature: DeviceFeature) ->
        BtvOtpViewModel(deviceFeature, get(), get()) }
    // Both constructor arguments here come from the container by type, so callers pass no
    // parameters.
    viewModel { GeneralOtpViewModel(get(), get()) }
    viewModel { NuguAutoOtpViewModel(get()) }

    // The completion screen's view model must be given the same `DeviceFeature` at creation.
    viewModel { (deviceFeature: DeviceFeature) ->
        DeviceConnectionCompleteViewModel(deviceFeature, get()) }
}
