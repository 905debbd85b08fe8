/*
 * Turns a device id into a call request. The device is fetched through getDeviceUseCase, converted
 * to a DeviceDetail and checked against the global call state. Only then is a callee call action
 * built. The result is a Single that either emits one CallRequestAction or fails.
 */
package com.skt.nugumobilecall.ui.device

import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceViewModel
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.ui.device.mapper.DeviceDetailMapper
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import com.skt.nugumobilecall.util.CallEnvironment
import io.reactivex.Single
import io.reactivex.functions.Function

class DeviceCallRequestViewModel(
    private val getDeviceUseCase: DeviceViewModel
) : BaseViewModel() {

    private object DeviceCallRequestMapper : Function<Device, DeviceDetail> {
        override fun apply(it: Device): DeviceDetail =
            DeviceDetailMapper()
                .toDetail(it)
    }

    /**
     * The call check runs only after the device has loaded, so a call that starts during the fetch
     * still produces the error. When a call is active it fails with a NuguException carrying
     * requestHasAnotherCall. Otherwise it emits a callee action built from the detail's deviceId
     * and displayName.
     */
    private fun deviceCallRequestAction(device: DeviceDetail): Single<CallRequestAction> {
        return if (CallEnvironment.isCallInProgress()) {
            // Another call is already in progress
            Single.error(NuguException(msgRes = StringIds.requestHasAnotherCall))
        } else {
            Single.just(
                CallRequestAction.newCalleeCallAction(
                    device.deviceId,
                    device.displayName
                )
            )
        }
    }

    fun requestDeviceCall(deviceId: String): Single<CallRequestAction> =
        getDeviceUseCase
            .getDevice(deviceId)
            .map(DeviceCallRequestMapper)
            .flatMap {
                deviceCallRequestAction(it)
            }
}
