/*
 * Links a Btv set-top box to the user by OTP. verifyOtp looks up the device info for the code,
 * creates a user device from it, then polls until the device shows as registered, and publishes
 * the created device through createUserDeviceResult. Location, if loadLastLocation has already
 * succeeded, is sent with both requests. Device info from a successful lookup is cached, so later
 * attempts skip the lookup until clearDeviceInfo is called.
 */
package com.skt.aladdin.ui.deviceconnection.ui.btvotp

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.deviceconnection.data.BtvDeviceInfo
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.aladdin.ui.di.pollingDeviceRegistered
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class BtvOtpViewModel(private val deviceFeature: DeviceFeature,
                      private val api: DeviceConnectionRepository,
                      private val locationModel: LocationProvider) : BaseViewModel() {

    /**
     * Stays null until loadLastLocation's request succeeds; while it is null, latitude and
     * longitude go out as null.
     */
    private var location: Location? = null
    /**
     * Cached right after a successful OTP lookup, before the device is created, so if creation
     * fails a retry reuses it and ignores the new OTP.
     */
    private var deviceInfo: BtvDeviceInfo? = null

    /**
     * Created on first use, either by the result getter or by the first success, and kept for the
     * view model's life.
     */
    private val createUserDeviceLiveData: Lazy<MutableLiveData<CreateUserDevice>> = lazy(LiveDataFactory)


    companion object {
        private val LiveDataFactory = { MutableLiveData<CreateUserDevice>() }

        // Polls with the created device, then emits that same device: ConstantDeviceMapper
        // replaces a polled result and FallbackDeviceOnError replaces a polling error, so polling
        // can delay the result but its error never reaches the subscriber.
        private val PollUserDeviceMapper = Function<CreateUserDevice, SingleSource<CreateUserDevice>> { userDevice ->
            userDevice.pollingDeviceRegistered(2, { device: UserDevice? -> device != null }, 5, 4)
                .map(ConstantDeviceMapper(userDevice))
                .onErrorResumeNext(FallbackDeviceOnError(userDevice))
        }
    }


    private fun requestCreateUserDevice(info: BtvDeviceInfo): Single<CreateUserDevice> = api
            .createUserDevice(
                info.macAddr,
                info.stbId,
                info.deviceTypeCode,
                location?.latitude?.toString(),
                location?.longitude?.toString())

    fun verifyOtp(otp: String) {
        val deviceInfo = this.deviceInfo

        // 기기 정보가 이미 있으면 OTP 조회를 다시 하지 않음
        val createRequest = if (deviceInfo != null) {
            requestCreateUserDevice(deviceInfo)
        } else {
            api
                    .getBtvDeviceInfo(
                            otp,
                            location?.latitude?.toString(),
                            location?.longitude?.toString())
                    .doOnSuccess { this.deviceInfo = it }
                    .flatMap { requestCreateUserDevice(it) }
        }
        // Creation errors go to errorEventSubject and a success sets the result LiveData; the
        // subscription is disposed with clearDisposables.
        run {
            createRequest
                    .flatMap(PollUserDeviceMapper)
                    .bindProgressDialog(this)
                    .subscribe({ device -> getCreateUserDeviceLiveData().setValue(device) },
                            { error -> errorEventSubject.postEvent(error) })
                    .addTo(clearDisposables)
        }
    }

    val createUserDeviceResult: LiveData<CreateUserDevice>
        get() = getCreateUserDeviceLiveData()

    /**
     * Returns 0, meaning no image resource, when the feature isn't a Btv device.
     */
    fun getDeviceImageResId(): Int =
            if (deviceFeature.isBtv()) R.drawable.connection_img_29 else 0

    /**
     * Runs asynchronously, so a verifyOtp call made before it succeeds sends no location; errors
     * are only logged and leave location unchanged.
     */
    fun loadLastLocation() {
        locationModel
                .getCurrentLocation()
                .doOnSuccess { location = it.value }
                .subscribeBy(NuguLogger::logException)
                .addTo(clearDisposables)
    }

    /**
     * Call this when the next OTP must be looked up again instead of reusing the cached device
     * info.
     */
    fun clearDeviceInfo() {
        this.deviceInfo = null
    }

    private fun getCreateUserDeviceLiveData(): MutableLiveData<CreateUserDevice> =
        createUserDeviceLiveData.value

    private class ConstantDeviceMapper(private val device: CreateUserDevice) : Function<UserDevice, CreateUserDevice> {

        override fun apply(it: UserDevice): CreateUserDevice = device
    }

    private class FallbackDeviceOnError(private val device: CreateUserDevice) : Function<Throwable, SingleSource<CreateUserDevice>> {

        override fun apply(it: Throwable): SingleSource<CreateUserDevice> = Single.just(device)
    }
}
