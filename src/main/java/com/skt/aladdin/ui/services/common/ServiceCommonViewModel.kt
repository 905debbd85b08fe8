/*
 * Tracks one service entry, the selected device and that device's music for a service screen, and
 * publishes each into LiveData that screens observe. The observe methods subscribe to streams from
 * ServiceManager, DeviceManager and DeviceStatusRepository, and doOnNext steps copy each value
 * into lazily created MutableLiveData. Subscriptions are added to destroyDisposables.
 * getUnavailableReason reads those LiveData values synchronously, so it reflects only what has
 * been observed so far.
 */
package com.skt.aladdin.ui.services.common

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.common.model.ServiceAvailable
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Shared base for a service screen; svcCode selects which entry of ServiceManager.observable
 * this instance tracks.
 */
abstract class ServiceCommonViewModel(
    private val svcCode: String
) : BaseViewModel() {

    /**
     * Latest music from the device status stream, readable without observing; it is set together
     * with musicLiveData.
     */
    var selectedMusic: Music? = null
        private set

    /**
     * LiveData for Music information.
     */
    fun getMusicLiveData(): LiveData<Music> = getMutableMusicLiveData()

    fun getServiceItemLiveData(): LiveData<ServiceItem> = getMutableServiceItemLiveData()

    fun getDeviceItemPairLiveData(): LiveData<Pair<ServiceItem, ValueHolder<UserDevice>>> =
        getMutableDeviceItemPairLiveData()

    fun getUserDeviceLiveData(): LiveData<UserDevice> = getMutableUserDeviceLiveData()

    /**
     * False until a service item has been emitted, since a null item never equals AVAILABLE.
     */
    fun isServiceAvailable(): Boolean {
        val serviceItem = getServiceItemLiveData().value
        return serviceItem?.deviceStatus == ServiceItem.DeviceStatus.AVAILABLE
    }

    /**
     * A null or blank refresh token counts as not connected.
     */
    fun isDeviceConnected(): Boolean {
        return DeviceInfo2.getRefreshToken().isNullOrBlank().not()
    }

    /**
     * Checks run in order and the first failing one wins; for example, a connected device that
     * needs Wi-Fi gets the Wi-Fi message even if the service is also unsupported. Only that case
     * sets showToast to false, and a missing service title becomes an empty string.
     */
    open fun getUnavailableReason(context: Context): ServiceAvailable {

        return when {
            !isDeviceConnected() -> ServiceAvailable(
                message = context.getString(R.string.common_need_device_connected)
            )

            getUserDeviceLiveData().value?.needToConnectWifi == true -> ServiceAvailable(
                message = context.getString(
                    R.string.no_device_to_play, getServiceItemLiveData().value?.serviceTitle ?: ""
                ),
                showToast = false
            )

            !isServiceAvailable() -> ServiceAvailable(
                message = context.getString(R.string.common_device_not_supported_single_line)
            )

            !isRemoteControlSupported() -> ServiceAvailable(
                message = context.getString(R.string.remote_control_play_not_available)
            )

            else -> ServiceAvailable(available = true)
        }
    }

    /**
     * False while no device has been emitted.
     */
    fun isRemoteControlSupported() =
        getUserDeviceLiveData().value?.isSupportRemoteControl() ?: false

    /**
     * retry() resubscribes after every upstream error, so onError only receives failures raised
     * after it, such as in doOnNext.
     */
    fun observeSelectedDeviceStatus() {
        DeviceStatusRepository.statusObservable
            .doOnError(NuguLogger::logException)
            .retry()
            .filterMap { it.value?.music }
            .doOnNext { music ->
                selectedMusic = music
                // Assigning value directly requires emissions to arrive on the main thread.
                getMutableMusicLiveData().value = music
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun observeServiceItem() {
        serviceItemStream()
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * combineLatest emits only after both streams have emitted once, then pairs the latest value
     * of each; the streams' doOnNext steps also update the service item and user device LiveData.
     */
    fun observeServiceAndDevice() {
        Observables.combineLatest(serviceItemStream(), selectedDeviceStream())
            .subscribe({ deviceItemData ->
                getMutableDeviceItemPairLiveData().value = deviceItemData
            }, { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    private fun selectedDeviceStream(): Observable<ValueHolder<UserDevice>> =
        DeviceManager.selectedDevice
            .doOnError(NuguLogger::logException).retry()
            .doOnNext { holder ->
                    getMutableUserDeviceLiveData().value = holder.value
            }

    /**
     * Each subscriber to the returned stream subscribes to ServiceManager.observable separately,
     * so calling both observeServiceItem and observeServiceAndDevice subscribes twice.
     */
    private fun serviceItemStream(): Observable<ServiceItem> =
        ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .retry()
            .filter {
                // Keeps only pairs whose code matches this instance's svcCode; the flatMap then
                // unwraps the ServiceItem.
                it.first == svcCode
            }
            .flatMap { Observable.just(it.second) }
            .doOnNext { serviceItem ->
                getMutableServiceItemLiveData().value = serviceItem
            }

    private fun getMutableMusicLiveData(): MutableLiveData<Music> = musicLiveData

    private fun getMutableDeviceItemPairLiveData() = deviceItemPairLiveData

    /**
     * Backing LiveData are created on first access; private getters hand out the mutable form,
     * while public getters expose read-only LiveData.
     */
    private val deviceItemPairLiveData by lazy {
        MutableLiveData<Pair<ServiceItem, ValueHolder<UserDevice>>>()
    }

    private fun getMutableServiceItemLiveData() = serviceItemLiveData

    private val serviceItemLiveData by lazy {
        MutableLiveData<ServiceItem>()
    }

    private fun getMutableUserDeviceLiveData() = userDeviceLiveData

    private val userDeviceLiveData by lazy {
        MutableLiveData<UserDevice>()
    }

    private val musicLiveData by lazy {
        MutableLiveData<Music>()
    }
}
