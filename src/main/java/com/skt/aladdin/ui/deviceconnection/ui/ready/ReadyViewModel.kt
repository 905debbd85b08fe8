/*
 * Backs the device-connection ready screen by exposing setup resources and two network flows
 * through LiveData and one-shot events. Screen text, image and button lookups go to a
 * DeviceSetupInfo resolved from Koin with the injected DeviceFeature. loadServiceDetail asks
 * ServiceCommonRepository whether any service term is still unagreed and publishes the answer with
 * its service code. verifyOtp verifies an OTP through DeviceConnectionRepository, builds a
 * CreateUserDevice, polls until the device shows as registered and then publishes it. Each flow
 * shows a progress dialog and reports failures on its own event stream.
 */
package com.skt.aladdin.ui.deviceconnection.ui.ready

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.di.pollingDeviceRegistered
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.connection.DeviceSetupInfo
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.component.inject

class ReadyViewModel(
    private val deviceFeature: DeviceFeature,
    private val serviceApi: ServiceCommonRepository,
    private val deviceConnectionApi: DeviceConnectionRepository
) : BaseViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, passing deviceFeature as its parameter; each
     * getter below only forwards its CallingMethod to it.
     */
    private val callingMethodProvider: DeviceSetupInfo by inject { parametersOf(deviceFeature) }

    fun getCallingMethodFloat(callingMethod: CallingMethod) = callingMethodProvider.getTextSize(callingMethod)
    fun getCallingMethodObject(callingMethod: CallingMethod) = callingMethodProvider.getAnimationOrImage(callingMethod)
    fun getCallingMethodInteger(callingMethod: CallingMethod) = callingMethodProvider.getDescriptionRes(callingMethod)
    fun getDefaultCode() = callingMethodProvider.getGuideRes()

    fun getCallingMethodCode(callingMethod: CallingMethod) = callingMethodProvider.getHelpRes(callingMethod)
    fun getDefaultValue() = callingMethodProvider.getConfirmButtonRes()

    /* end - DeviceSetupInfo의 methods */

    private val detailServiceResult by lazy { MutableLiveData<Pair<Boolean, String>>() }
    /**
     * Fires only when loadServiceDetail fails; verifyOtp failures go to deviceErrorEvent instead.
     */
    private val errorEvent by lazy { EventSubject<Throwable>() }

    // Outputs
    fun getDetailServiceResultLiveData(): LiveData<Pair<Boolean, String>> = detailServiceResult
    fun getErrorEventSource(): EventLiveData<Throwable> = errorEvent

    private val deviceResult by lazy { MutableLiveData<CreateUserDevice>() }
    fun getDeviceResultLiveData(): LiveData<CreateUserDevice> = deviceResult

    /**
     * Carries no error detail, only the DeviceType derived from the deviceTypeCode passed to
     * verifyOtp.
     */
    private val deviceErrorEvent by lazy { EventSubject<DeviceType>() }
    fun getDeviceErrorEventSource(): EventLiveData<DeviceType> = deviceErrorEvent

    /**
     * 서비스 약관 동의 상태 조회
     */
    fun loadServiceDetail(serviceTypeCode: String) {
        serviceApi.fetchDetailServiceWithNotCheckOSSupport(serviceTypeCode = serviceTypeCode)
            .bindProgressDialog(this)
            .map {
                // The flag is true when at least one term is not agreed, so one agreed and one
                // unagreed term give true. Null terms and an empty list both give false.
                it.terms?.any {
                    !it.agreementYesno.isYes()
                } ?: false
            }
            .doOnSuccess {
                // The requested code travels with the flag so an observer can tell which service
                // the answer belongs to.
                detailServiceResult.setValue(Pair(it, serviceTypeCode))
            }
            .subscribeBy(
                onError = { errorEvent.postEvent(it) }
            ).addTo(clearDisposables)
    }


    fun verifyOtp(otp: String, deviceTypeCode: String) {
        deviceConnectionApi.verifyTmapOtp(encryptedOtp = otp, deviceTypeCode = deviceTypeCode)
            .map {
                val deviceUniqueId = it.userDevice.deviceUniqueId
                // A missing deviceUniqueId is stored as an empty string, so CreateUserDevice never
                // receives null.
                CreateUserDevice(it.userDevice.deviceId, deviceTypeCode, deviceUniqueId ?: "", it.userExternalId)
            }
            .flatMap { userDevice ->
                // 기기 등록이 확인될 때까지 폴링
                userDevice.pollingDeviceRegistered(
                    2L,
                    { (it != null) },
                    5L,
                    4L
                ).map { userDevice }
            }
            .bindProgressDialog(this)
            .doOnSuccess {
                // The value emitted here is the CreateUserDevice built before polling, not the
                // polling result, and it arrives only after polling succeeds. This subscription is
                // held in destroyDisposables, while loadServiceDetail uses clearDisposables.
                deviceResult.setValue(it)
            }
            .subscribeBy(
                onError = {
                    deviceErrorEvent.postEvent(DeviceType.fromDeviceTypeCodeOrDefault(deviceTypeCode))
                }
            ).addTo(destroyDisposables)
    }
}
