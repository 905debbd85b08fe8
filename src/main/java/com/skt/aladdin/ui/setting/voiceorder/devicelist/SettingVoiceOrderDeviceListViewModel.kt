/*
 * Loads the connectable devices once and publishes only those eligible for voice ordering. The
 * repository stream is cut to its first emission and bound to the shared progress state. The
 * filtered list is stored in devices, and any failure is posted to the error event subject.
 */
package com.skt.aladdin.ui.setting.voiceorder.devicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SettingVoiceOrderDeviceListViewModel(
    private val deviceModel: DeviceRepository
) : BaseViewModel() {

    private val _devices = MutableLiveData<List<UserDevice>>()
    val devices: LiveData<List<UserDevice>> = _devices

    /**
     * take(1) followed by lastOrError turns the stream into a single result. If the stream
     * completes without emitting, lastOrError signals NoSuchElementException, which reaches the
     * error subject.
     */
    fun loadConnectedDevices() {
        deviceModel
            .observeConnectableDevices()
            .take(1)
            .lastOrError()
            .bindProgressDialog(this)
            .doOnSuccess { devices ->
                _devices.value = devices.filter { it.isVoiceOrderDevice() }
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    // Only local devices other than Tmap, NUGU auto, NU300 and ALBERT
    private fun UserDevice.isVoiceOrderDevice(): Boolean {
        if (isLocalDevice() && !isTmap() && !isNuguAuto()) {
            val type = localDevice()
            // A local device must also be of a type other than NU300 and ALBERT. Every other path
            // returns false.
            if (type != DeviceType.NU300 && type != DeviceType.ALBERT) {
                return true
            }
        }
        return false
    }
}
