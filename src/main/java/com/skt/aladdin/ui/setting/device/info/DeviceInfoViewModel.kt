/*
 * Backs a device settings screen: each public action runs a repository or location call as an Rx
 * stream, shows a progress dialog while it runs, publishes the result through a private
 * MutableLiveData that is exposed read-only, and sends failures to errorEventSubject. Every
 * subscription is added to destroyDisposables so it is released with the ViewModel. Only
 * loadDeviceInfo fills deviceInfoLiveData, so currentDeviceInfo stays null until that call
 * succeeds.
 */
package com.skt.aladdin.ui.setting.device.info

import android.app.Activity
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.setting.device.info.detail.DeviceInfoKind
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.model.WakeupWord
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.SupportFeature
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.ResponseBody

class DeviceInfoViewModel(private val apiModel: DeviceInfoRepository, private val locationModel: LocationProvider) : BaseViewModel(){


    private fun fetchDeviceInfo(device: UserDevice): Single<SettingDeviceInfo> {
        return apiModel.getSettingDeviceInfo(device)
    }

    /**
     * Each LiveData below is created lazily on first access, from either the private writer or its
     * public read-only getter.
     */
    private val deviceInfoLiveData :MutableLiveData<Pair<UserDevice, SettingDeviceInfo>> by lazy {
        MutableLiveData<Pair<UserDevice, SettingDeviceInfo>>()
    }
    private val nicknameLiveData :MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    private val beepLiveData :MutableLiveData<Pair<DeviceInfoKind, Boolean?>> by lazy {
        MutableLiveData<Pair<DeviceInfoKind, Boolean?>>()
    }
    private val disconnectLiveData :MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    private val locationLiveData :MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    private val messageLiveData :MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Exposed as errorSubject; only loadDeviceInfo posts to it, while every action posts to
     * errorEventSubject.
     */
    private val errorLiveData: EventSubject<Throwable> by lazy {
        EventSubject<Throwable>()
    }

    private val otaTtsLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    private fun updateDeviceLocation(location: Location, device: UserDevice): Single<ResponseBody> = apiModel.setDeviceLocation(location, device)


    /**
     * Reads the latest loaded pair, so it is null before the first successful loadDeviceInfo.
     */
    val currentDeviceInfo: SettingDeviceInfo? get() = deviceInfoLiveData.value?.second

    val errorSubject: EventLiveData<Throwable>  get() = errorLiveData

    val deviceInfo: LiveData<Pair<UserDevice, SettingDeviceInfo>> get() = deviceInfoLiveData
    val nickname:LiveData<String> get() = nicknameLiveData
    val disconnect:LiveData<Boolean> get() = disconnectLiveData
    val message: LiveData<String> get() =  messageLiveData
    val deviceKinds: Array<String> get() = locationModel.permissions

    /**
     * Posted only when loadDeviceInfo receives info whose isDisconnected is true; getRefreshEvent
     * and refreshEventView both return this same object.
     */
    private val refreshEvent = EventSubject<Unit>()

    val refreshEventView: EventLiveData<Unit> = refreshEvent

    /**
     * Picks the name by where the device lives: a local device that isTmap uses getDisplayName,
     * any other local device uses getDeviceConnectionName, and a non-local device uses
     * getDisplayName; the common_setting string is then appended after one space.
     */
    fun getDeviceTitle(device: UserDevice): String {
        return (if (device.isLocalDevice()) {
            if (device.isTmap()) {
                device.getDisplayName()
            } else {
                device.getDeviceConnectionName()
            }
        } else {
            device.getDisplayName()
        }) + " " + this.getStringResource(R.string.common_setting)
    }

    val beepSettings:LiveData<Pair<DeviceInfoKind, Boolean?>> get() = beepLiveData
    val otaTts : LiveData<Boolean> get() = otaTtsLiveData
    val locationText: LiveData<String> get() = locationLiveData


    /**
     * On success the word's wakeupName is published through the LiveData read as locationText;
     * errors reach only errorEventSubject.
     */
    fun changeWakeupWord(device: UserDevice,word: WakeupWord):Disposable{
        val disposable = apiModel.setWakeupWord(device, word)
            .bindProgressDialog(this)
            .doOnSuccess {
                locationLiveData.value = word.wakeupName
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })

        disposable.addTo(destroyDisposables)

        return disposable
    }


    /**
     * Stores the device together with its info so observers of deviceInfo know which device the
     * info belongs to. A failure is posted to both error channels, and a disconnected result also
     * triggers refreshEvent.
     */
    fun loadDeviceInfo(device: UserDevice): Disposable {

        val disposable = fetchDeviceInfo(device)
            .bindProgressDialog(this)
            .doOnSuccess {
                deviceInfoLiveData.value = Pair(device,it)
                if(it.isDisconnected)
                    refreshEvent.postEvent(Unit)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
                errorLiveData.postEvent(it)
            })


        disposable.addTo(destroyDisposables)

        return disposable

    }

    /**
     * updateDeviceInfo runs first, and the device list is fetched only after it succeeds.
     * ignoreElement turns the chain into a completion signal, so disconnect becomes true only when
     * both calls finish, and a failure in either ends the chain with an error.
     */
    fun disconnectDevice(deviceId: String, deviceTypeCode:String?): Disposable {

        val disposable = apiModel.updateDeviceInfo(deviceId, deviceTypeCode)
            .flatMap {
                DeviceManager.fetchDeviceList()
            }
            .ignoreElement()
            .bindProgressDialog(this)
            .doOnComplete {
                disconnectLiveData.value = true
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })

        disposable.addTo(destroyDisposables)

        return disposable
    }

    /**
     * Same two-step chain as disconnectDevice: the nickname is sent, the device list is refetched,
     * and nickname is updated only after both succeed.
     */
    fun updateNickname(deviceNickName:String,device: UserDevice): Disposable{
        val disposable = apiModel.setDeviceNickname(deviceNickName, device)
            .flatMap {
                DeviceManager.fetchDeviceList()
            }
            .ignoreElement()
            .bindProgressDialog(this)
            .doOnComplete {
                nicknameLiveData.value = deviceNickName
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })

        disposable.addTo(destroyDisposables)

        return disposable
    }

    /**
     * Three steps run in order: get a location, send it for the device, then re-fetch the device
     * info to read back the stored location. observeOn moves the result to the main thread because
     * doOnSuccess sets LiveData values directly, which LiveData allows only on the main thread.
     */
    fun updateLocation(activity: Activity, device: UserDevice): Disposable{
        val disposable = locationModel.requestLocationUpdates(activity)
            .flatMap {
                updateDeviceLocation(it, device)
            }
            .flatMap {
                fetchDeviceInfo(device)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .doOnSuccess {
                // The displayed text comes from the server's re-fetched value, not from the raw
                // Location.
                messageLiveData.value = it.deviceLocationValue
                intEventSubject.postEvent(R.string.common_location_update_complete)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })


        disposable.addTo(destroyDisposables)

        return disposable
    }

    fun updateBeeps(
        device: UserDevice,
        isWakeupBeep: Boolean,
        isResponseSuccessBeep: Boolean,
        isResponseFailBeep: Boolean,
        itemKinds: DeviceInfoKind,
        updateValue: Boolean?
    ){

        // Maps the toggled row to the feature sent with the beep flags; for example
        // DEVICE_INFO_RESPONSE_SOUND gives RESPONSE_EFFECT, and any unmatched kind falls back to
        // WAKEUP_EFFECT.
        val feature = when(itemKinds.viewType){
            DeviceInfoKind.DEVICE_INFO_WAKE_UP_SOUND.viewType -> SupportFeature.WAKEUP_EFFECT
            DeviceInfoKind.DEVICE_INFO_RESPONSE_SOUND.viewType -> SupportFeature.RESPONSE_EFFECT
            DeviceInfoKind.DEVICE_INFO_RESPONSE_FAIL_SOUND.viewType -> SupportFeature.RESPONSE_FAIL_EFFECT
            else -> SupportFeature.WAKEUP_EFFECT
        }

        // Unlike the other actions, no Disposable is returned; the subscription is only tied to
        // destroyDisposables.
        apiModel.setBeepType(device, isWakeupBeep, isResponseSuccessBeep, isResponseFailBeep, feature)
            .bindProgressDialog(this@DeviceInfoViewModel)
            .doOnSuccess {
                beepLiveData.value = Pair(itemKinds, updateValue)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
                // Restore the previous toggle state when the update fails
                updateValue?.let {
                    // For example, a failed switch to true posts false for the same item; a null
                    // updateValue posts nothing on failure.
                    beepLiveData.value = Pair(itemKinds, !updateValue)
                }

            })
            .addTo(destroyDisposables)
    }

    /**
     * otaTts changes only after the server accepts the new value, so a failed request leaves the
     * previous value in place.
     */
    fun updateOtaTts(
        device: UserDevice,
        useOtaTts: Boolean
    ): Disposable{

        val disposable = apiModel.setOtaStatus(device, useOtaTts)
            .bindProgressDialog(this)
            .doOnSuccess {
                otaTtsLiveData.value = useOtaTts
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })


        disposable.addTo(destroyDisposables)

        return disposable
    }

    fun getRefreshEvent(): EventLiveData<Unit> = refreshEventView

}
