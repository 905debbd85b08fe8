/*
 * Backs the music default-service settings by calling the device and default-service repositories
 * and publishing results through read-only LiveData views of private mutable holders. Each action
 * builds one Rx chain that shows a progress dialog and, on success, writes LiveData or reloads
 * devices. Errors are posted to errorEventSubject, and each subscription is added to
 * destroyDisposables so it ends with the view model. Both write calls finish with
 * loadMusicDevices, so devices is refreshed after each change.
 */
package com.skt.aladdin.ui.setting.defaultservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.services.common.ServiceCategory
import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultService
import com.skt.aladdin.ui.setting.device.defaultservice.network.DefaultServiceRepository
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class DefaultServiceViewModel(
    private val deviceModel : DeviceRepository,
    private val defaultServiceApi : DefaultServiceRepository
) : BaseViewModel()
{


    companion object {
        /**
         * Group type code sent with every repository call here, so all reads and writes target the
         * music group.
         */
        private val musicServiceCode = ServiceCategory.MUSIC.value
    }

    private val mutableDevices = MutableLiveData<List<UserDevice>>()
    val devices : LiveData<List<UserDevice>>
        get() = mutableDevices

    /**
     * Keeps the fetched service together with the device it was requested for, so observers can
     * tell which device a result belongs to.
     */
    private val pairLiveData : MutableLiveData<Pair<UserDefaultService, UserDevice>> by lazy { MutableLiveData<Pair<UserDefaultService, UserDevice>>()}
    private val serviceLiveData : MutableLiveData<UserDefaultService> by lazy { MutableLiveData<UserDefaultService>()}
    val musicServicePairs : LiveData<Pair<UserDefaultService, UserDevice>>
        get() = pairLiveData

    val musicDefaultService : LiveData<UserDefaultService>
        get() = serviceLiveData

    /**
     * Saves a per-device choice, then fetches the device list through DeviceManager;
     * loadMusicDevices then fetches it again and rebuilds devices.
     */
    fun changeDefaultService(serviceTypeCode : String, device: UserDevice) {
        defaultServiceApi.putUserDefaultService(groupTypeCode = musicServiceCode, serviceTypeCode = serviceTypeCode, deviceId = device.deviceId, deviceUserExternalId = device.userExternalId)
            .flatMap { DeviceManager.fetchDeviceList() }
            .bindProgressDialog(this)
            .doOnSuccess {
                loadMusicDevices()
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
    /**
     * Fetches the device list, then takes only the first emission of connectable devices so the
     * stream becomes a Single that completes. A device is kept only if it is local or a NUGU agent
     * app and its defaultServices map has a non-null "MUSIC" entry; a null map drops it.
     */
    fun loadMusicDevices() {
        DeviceManager.fetchDeviceList()
            .flatMap{ deviceModel.observeConnectableDevices().take(1L).firstOrError() }
            .bindProgressDialog(this)
            .doOnSuccess {
                // Local or NUGU agent app devices that have a music default service
                mutableDevices.value = it.filter {v -> (v.isLocalDevice() || v.deviceTypeCode == DeviceType.APP_NUGU_AGENT.deviceTypeCode) }.filter {v -> v.defaultServices?.get("MUSIC") != null }
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)

    }
    fun loadDefaultService(device: UserDevice) {
        defaultServiceApi.getUserServiceGroup(groupTypeCode = musicServiceCode, deviceId = device.deviceId, deviceUserExternalId = device.userExternalId)
            .bindProgressDialog(this)
            .doOnSuccess {
                pairLiveData.value = Pair(it, device)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
    fun loadMusicDefaultService() {
        defaultServiceApi.getServiceGroup(groupTypeCode = musicServiceCode)
            .bindProgressDialog(this)
            .doOnSuccess {
                serviceLiveData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
    /**
     * Unlike changeDefaultService, this write sends no device id and is followed only by
     * loadMusicDevices.
     */
    fun updateDefaultService(serviceTypeCode: String) {
        defaultServiceApi.putServiceGroup(serviceGroupTypeCode = musicServiceCode, serviceTypeCode = serviceTypeCode)
            .bindProgressDialog(this)
            .doOnSuccess {
                loadMusicDevices()
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
}
