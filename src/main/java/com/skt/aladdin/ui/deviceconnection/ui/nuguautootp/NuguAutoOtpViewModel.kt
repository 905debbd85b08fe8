/*
 * Drives OTP device connection: verifyNuguAutoOtp checks a code and either publishes the device
 * type code or posts a navigation event, while registerNuguAutoDevice creates the device, polls
 * until it is registered and publishes it as a CreateUserDevice. The created device info is cached
 * in nuguAutoDeviceInfo, so both methods skip the network while it is set, and
 * clearNuguAutoDeviceInfo resets that cache. Errors from either flow go to errorEventSubject, and
 * every subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.deviceconnection.ui.nuguautootp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.GeneralOtpDeviceInfo
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.aladdin.ui.di.pollingDeviceRegistered
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class NuguAutoOtpViewModel(private val api: DeviceConnectionRepository) :
    BaseViewModel() {

    /**
     * Set only by a successful create call. While it is non-null, the otp arguments of both public
     * methods are ignored.
     */
    private var nuguAutoDeviceInfo: GeneralOtpDeviceInfo? = null

    private fun createNuguAutoDevice(otp: String): Single<GeneralOtpDeviceInfo> =
        api.createNuguAutoDevice(otp = otp)

    fun registerNuguAutoDevice(otp: String): Disposable {
        // The create result is stored before polling starts. If polling later fails, a retry
        // reuses the same device info instead of creating another device.
        val userDevice =
            if (nuguAutoDeviceInfo != null) Single.just(nuguAutoDeviceInfo!!) else createNuguAutoDevice(
                otp
            ).doOnSuccess { nuguAutoDeviceInfo = it }

        val flatMapObservable = userDevice.flatMap(NuguAutoDeviceFetcher)
            .bindProgressDialog(this)
            .doOnSuccess {
                _userDevice.value = it
            }

        // The returned Disposable is also held in destroyDisposables, so it is released with the
        // view model even if the caller never disposes it.
        return flatMapObservable
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(this.destroyDisposables)
    }

    // Polls until the created device is registered, then converts it to a CreateUserDevice.
    private object NuguAutoDeviceFetcher :
        Function<GeneralOtpDeviceInfo, SingleSource<out CreateUserDevice>> {

        override fun apply(userDevice: GeneralOtpDeviceInfo): SingleSource<out CreateUserDevice> {
            // NonNullUserDeviceFilter is the condition handed to pollingDeviceRegistered. The
            // mapping to CreateUserDevice runs only on the value that polling emits.
            return userDevice.pollingDeviceRegistered(
                2,
                NonNullUserDeviceFilter,
                10,
                4
            ).map(UserDeviceToCreateMapper)
        }
        object NonNullUserDeviceFilter : Function1<UserDevice?, Boolean> {
            override fun invoke(device: UserDevice?): Boolean = device != null
        }

        object UserDeviceToCreateMapper : Function<UserDevice, CreateUserDevice> {
            override fun apply(userDevice: UserDevice): CreateUserDevice {
                // A null deviceUniqueId or userId becomes an empty string, so these
                // CreateUserDevice fields never receive null from this mapper.
                return CreateUserDevice(
                    deviceId = userDevice.deviceId,
                    deviceTypeCode = userDevice.deviceTypeCode,
                    deviceUniqueId = userDevice.deviceUniqueId.orEmpty(),
                    userId = userDevice.userId.orEmpty()
                )
            }
        }
    }

    private val _deviceTypeCode = MutableLiveData<String>()

    val deviceTypeCode: LiveData<String>
        get() = _deviceTypeCode

    private val _userDevice = MutableLiveData<CreateUserDevice>()

    val userDevice: LiveData<CreateUserDevice>
        get() = _userDevice

    private val _navigationEvent = EventSubject<Unit>()

    val navigationEvent: EventLiveData<Unit>
        get() = _navigationEvent

    fun verifyNuguAutoOtp(otp: String) {
        // With cached info, the cached type code is republished at once and the verify API is not
        // called again.
        if (nuguAutoDeviceInfo != null) {
            _deviceTypeCode.value = nuguAutoDeviceInfo?.deviceTypeCode
        } else {
            val flatMapSingle =
                api.verifyNuguAutoOtp(otp = otp)
                    .bindProgressDialog(this)
                    .doOnSuccess {
                        // A null type code posts a navigation event and leaves deviceTypeCode
                        // unchanged. Any other value is published to deviceTypeCode.
                        when (it.deviceTypeCode) {
                            null -> {
                                _navigationEvent.postEvent(Unit)
                            }

                            else -> {
                                _deviceTypeCode.value = it.deviceTypeCode
                            }
                        }
                    }

            flatMapSingle.subscribeBy(onError = { errorEventSubject.postEvent(it) })
                .addTo(this.destroyDisposables)
        }
    }

    fun clearNuguAutoDeviceInfo() {
        // After this, the next call to either method goes to the API again, and a register call
        // creates a new device.
        nuguAutoDeviceInfo = null
    }
}
