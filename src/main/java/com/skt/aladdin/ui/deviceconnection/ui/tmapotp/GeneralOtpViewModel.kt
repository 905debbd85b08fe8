/*
 * Registers a device after a one-time code is checked and publishes the created device through
 * userDevice. verifyOtp either reuses stored device info or verifies the code and stores the info
 * it returns. It then creates the device, sending the last loaded location, and waits through
 * UserDeviceRetryMapper until the device is registered. Errors go to errorEventSubject.
 * Coordinates are sent only if loadLastLocation has succeeded first.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapotp

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.GeneralOtpDeviceInfo
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class GeneralOtpViewModel(private val api: DeviceConnectionRepository,
                          private val locationModel: LocationProvider) : BaseViewModel() {

    private val mutableUserDevice = MutableLiveData<CreateUserDevice>()

    val userDevice: LiveData<CreateUserDevice> = mutableUserDevice

    /**
     * Set only by loadLastLocation; while null, both coordinates are sent as null.
     */
    private var location: Location? = null
    /**
     * Once set, verifyOtp skips code verification and ignores its otp argument until
     * clearDeviceInfo resets this.
     */
    private var pendingDeviceInfo: GeneralOtpDeviceInfo? = null

    private fun createUserDeviceSingle(
            deviceInfo: GeneralOtpDeviceInfo)
            : Single<CreateUserDevice> {
        // A missing deviceTypeCode is passed as an empty string, and coordinates are passed as
        // decimal strings.
        return api.createUserDevice(
                deviceUniqueId = deviceInfo.deviceUniqueId,
                userExternalId = deviceInfo.userExternalId,
                deviceTypeCode = deviceInfo.deviceTypeCode ?: "",
                _latitude = location?.latitude?.toString(),
                _longitude = location?.longitude?.toString())
    }

    // 저장된 기기 정보가 있으면 기기 생성부터, 없으면 OTP 인증부터 시작해 구독한다
    fun verifyOtp(otp: String): Any {
        // The verified info is stored before the device is created, so calling again after a
        // failed creation reuses it instead of verifying the code again.
        return (pendingDeviceInfo?.let { createUserDeviceSingle(it) }
                ?: api.verifyGeneralOtp(otp)
                        .doOnSuccess { setDeviceInfo(it) }
                        .flatMap { createUserDeviceSingle(it) })
                        .flatMap(UserDeviceRetryMapper)
                        .bindProgressDialog(this)
                        .doOnSuccess { mutableUserDevice.value = it }
                        .subscribeBy(onError = { errorEventSubject.postEvent(it) })
                        .addTo(destroyDisposables)
    }

    fun loadLastLocation() {
        // The received value may be null, which leaves coordinates unset; failures are only
        // logged.
        locationModel.getCurrentLocation()
                .doOnSuccess { location = it.value }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(clearDisposables)
    }

    fun clearDeviceInfo() {
        pendingDeviceInfo = null
    }

    fun setDeviceInfo(otpDeviceInfo: GeneralOtpDeviceInfo?) {
        pendingDeviceInfo = otpDeviceInfo
    }

}
