/*
 * Loads a device's settings and turns voice ordering on or off per shop through the repository,
 * publishing each result on one of two LiveData streams. Every request shows a progress dialog
 * while it runs and sends any error to errorEventSubject. Each subscription is both returned and
 * added to clearDisposables.
 */
package com.skt.aladdin.ui.setting.voiceorder.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.aladdin.ui.setting.device.info.voiceorder.VoiceOrderShop
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class VoiceOrderViewModel(private val api: SettingDeviceInfoRepository) : BaseViewModel() {
    private val deviceInfoLiveData by lazy { MutableLiveData<SettingDeviceInfo>() }
    /**
     * Each value pairs a shop with the on/off state its switch should now show.
     */
    private val voiceOrderLiveData by lazy { MutableLiveData<Pair<VoiceOrderShop, Boolean>>() }

    fun observeDeviceInfo(): LiveData<SettingDeviceInfo> = deviceInfoLiveData
    fun observeVoiceOrder(): LiveData<Pair<VoiceOrderShop, Boolean>> = voiceOrderLiveData

    fun requestDeviceInfo(device: UserDevice): Disposable {
        // Only success updates deviceInfoLiveData, so on error observers keep whatever device info
        // they last received.
        return api.getSettingDeviceInfo(device)
            .bindProgressDialog(this)
            .doOnSuccess { deviceInfo ->
                deviceInfoLiveData.value = deviceInfo
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(clearDisposables)
    }

    fun updateVoiceOrder(
        orderType: VoiceOrderShop,
        deviceId: String,
        settingValue: Boolean
    ): Disposable {
        // On failure the value emitted is the inverse of the requested one, which assumes the
        // switch held !settingValue before the request; for example, asking to turn a shop on and
        // failing emits (shop, false).
        return api.updateOrderSetting(orderType, deviceId, settingValue)
                .bindProgressDialog(this)
                .doOnSuccess { voiceOrderLiveData.value = Pair(orderType, settingValue) }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(it)
                    // revert to original setting on error
                    voiceOrderLiveData.value = Pair(orderType, !settingValue)
                })
                .addTo(clearDisposables)
    }
}
