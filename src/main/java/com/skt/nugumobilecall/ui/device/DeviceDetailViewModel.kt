/*
 * Backs the device detail screen by loading a device, following its call-state updates and caching
 * the latest DeviceDetail in a BehaviorSubject. device, updateNickname and updateReception all
 * read that cached value, so observeDeviceDetail or selectDevice must push one before they can
 * complete. Each edit copies the cached detail with one changed field, maps it back to a Device
 * and hands it to a use case.
 */
package com.skt.nugumobilecall.ui.device

import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.call.CallState
import com.skt.nugumobilecall.device.domain.model.Device
import com.skt.nugumobilecall.devicefeature.domain.usecase.CallLogUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceUseCase
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceViewModel
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.device.mapper.DeviceDetailMapper
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

class DeviceDetailViewModel(
    private val getDeviceUseCase: DeviceViewModel,
    private val updateDeviceNicknameUseCase: CallLogUseCase,
    private val updateDeviceReceptionUseCase: DeviceUseCase,
    private val rxSchedulers: RxSchedulers
) : BaseViewModel() {

    private object DeviceToDetailMapper : Function<Device, DeviceDetail> {
        override fun apply(it: Device): DeviceDetail = DeviceDetailMapper()
            .toDetail(it)
    }

    private object DetailToDeviceMapper : Function<DeviceDetail, Device> {
        override fun apply(it: DeviceDetail): Device =
            DeviceDetailMapper()
                .toDevice(it)
    }

    private object ReceptionDetailToDeviceMapper : Function<DeviceDetail, Device> {
        override fun apply(it: DeviceDetail): Device =
            DeviceDetailMapper()
                .toDevice(it)
    }

    /**
     * Holds only the most recent detail. New subscribers receive it at once, and before the first
     * onNext they wait.
     */
    private val internalDevice = BehaviorSubject.create<DeviceDetail>()

    /**
     * A null feature, or one that is not the NUGU Android app, falls back to the generic title.
     * getDeviceDescriptionResId follows the same rule.
     */
    fun getDeviceTitleResId(deviceFeature: DeviceFeature?): Int {
        return if (deviceFeature?.isNuguAndroidApp() == true) {
            StringIds.nuguAppDeviceTitle
        } else {
            StringIds.deviceTitle
        }
    }

    fun getDeviceDescriptionResId(deviceFeature: DeviceFeature?): Int {
        return if (deviceFeature?.isNuguAndroidApp() == true) {
            StringIds.nuguAppDeviceDescription
        } else {
            StringIds.deviceDescription
        }
    }

    // Seeds the subject with a placeholder detail for the given device id
    fun selectDevice(deviceId: String) {
        internalDevice.onNext(
            DeviceDetail(false, true, deviceId, null, null, null, null, false, null, null)
        )
    }

    /**
     * Each subscription takes the subject's current value, or waits for the next one, and emits
     * exactly that value. The subject never completes, so take(1) is what lets singleOrError
     * succeed.
     */
    val device: Single<DeviceDetail> =
        internalDevice
            .distinctUntilChanged()
            .doOnError {
                NuguLogger.logException(it)
            }
            .hide()
            .take(1)
            .singleOrError()
            .observeOn(rxSchedulers.main())

    /**
     * Starts from the cached detail, so an edit made before any device is pushed waits until one
     * arrives. A null nickname is passed through as it is.
     */
    fun updateNickname(nickname: String?): Completable =
        device
            .map {
                it.copy(nickname = nickname)
            }
            .map(DetailToDeviceMapper)
            .flatMap {
                updateDeviceNicknameUseCase.addDevice(it)
            }
            .ignoreElement()

    fun updateReception(callReception: Boolean): Completable =
        device
            .map {
                it.copy(callReception = callReception)
            }
            .map(ReceptionDetailToDeviceMapper)
            .flatMap {
                // The detail with the new reception flag goes through
                // ReceptionDetailToDeviceMapper and is given to removeDevice. Only completion is
                // reported.
                updateDeviceReceptionUseCase.removeDevice(it)
            }.ignoreElement()

    /**
     * Merges a one-shot fetch on the io scheduler with live CallState.deviceSubject updates for
     * the same id, so the stream keeps emitting after the fetch.
     */
    fun observeDeviceDetail(id: String): Observable<DeviceDetail> = Observable.merge(
        listOf(
            getDeviceUseCase.getDevice(id)
                .subscribeOn(rxSchedulers.io())
                .toObservable(),
            CallState.deviceSubject.filter {
                it.deviceId == id
            }
        )
    )
        .map(DeviceToDetailMapper)
        .doOnNext {
            // Keeps the cache current, so later edits start from the freshest detail.
            internalDevice.onNext(it)
        }.observeOn(rxSchedulers.main())
}
