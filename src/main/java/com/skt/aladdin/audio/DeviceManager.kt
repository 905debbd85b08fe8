/*
 * Holds the user's device list and the selected device in two BehaviorSubjects and exposes both as
 * streams delivered on the main thread. fetchDeviceList loads the list on one dedicated worker
 * thread, keeps the available devices, publishes them and then selects a device resolved from
 * values stored in DeviceInfo2. The select methods search the cached list, so they have no effect
 * until a list has been published. selectDevice copies the chosen device's fields into DeviceInfo2
 * before emitting it, and getState resets both subjects.
 */
package com.skt.aladdin.audio

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.model.network.setting.device.UserDeviceList
import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.aladdin.util.isSameNonBlank
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.DeviceStateProvider
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.Executors

object DeviceManager : DeviceStateProvider {

    /**
     * lazy creates the executor thread only on first use; a single thread runs device work in
     * submission order.
     */
    private val workerSchedulerLazy = lazy {
        Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("DeviceManagerThread")))
    }

    private val workerScheduler: Scheduler
        get() = workerSchedulerLazy.value

    private val deviceListSubject: BehaviorSubject<List<UserDevice>> = BehaviorSubject.create<List<UserDevice>>().apply {
        subscribeOn(workerScheduler)
    }

    private val selectedDeviceSubject: BehaviorSubject<ValueHolder<UserDevice>> = BehaviorSubject.create<ValueHolder<UserDevice>>().apply {
        subscribeOn(workerScheduler)
    }

    /**
     * Lists are compared with equals, so re-publishing an equal list does not notify observers.
     */
    val deviceList: Observable<List<UserDevice>> = deviceListSubject.distinctUntilChanged()
        .doOnError(NuguLogger::logException)
        .retry()
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * RxJava 2 does not allow null items, so the selection is wrapped; ValueHolder(null) stands
     * for no selection.
     */
    val selectedDevice: Observable<ValueHolder<UserDevice>> = selectedDeviceSubject.distinctUntilChanged()
        .doOnError(NuguLogger::logException)
        .retry()
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The list is published before resolveCurrentDevice runs, because the resolver reads
     * deviceListSubject.value.
     */
    fun fetchDeviceList(): Single<List<UserDevice>> = DeviceSettingRepository().fetchDeviceList()
        .subscribeOn(workerScheduler)
        .map(UserDeviceList::availableDevice)
        .doOnSuccess(deviceListSubject::onNext)
        .doOnSuccess { selectDevice(resolveCurrentDevice()) }
        .doOnError(NuguLogger::logException)

    /**
     * Returns the matched device after selecting it, or null while leaving the current selection
     * unchanged.
     */
    fun selectByPocAndUniqueId(pocId: String, deviceUniqueId: String): UserDevice? {
        NuguLogger.debug("pocId: $pocId, deviceUniqueId: $deviceUniqueId")
        return findByPocAndUniqueId(pocId, deviceUniqueId)?.apply {
            selectDevice(this)
        }
    }

    /**
     * accountId is only checked for null; the lookup itself matches pocId against each device's
     * deviceId.
     */
    fun selectByPocId(pocId: String?, accountId: String?) {
        NuguLogger.debug(pocId)

        if (pocId == null && accountId == null) {
            selectDevice(null)
        } else {
            findByDeviceId(pocId)?.apply {
                selectDevice(this)
            }
        }
    }

    fun selectByDeviceTypeCode(deviceTypeCode: String) {
        NuguLogger.debug(deviceTypeCode)

        findByDeviceTypeCode(deviceTypeCode)?.apply {
            selectDevice(this)
        }
    }

    private fun findByDeviceId(deviceId: String?): UserDevice? {
        NuguLogger.debug("$deviceId")

        // The first match in list order wins when several devices match.
        return deviceListSubject.value?.firstOrNull { deviceId.isSameNonBlank(it.deviceId) }
    }

    private fun findByDeviceTypeCode(deviceTypeCode: String?): UserDevice? = deviceListSubject.value
        ?.firstOrNull { deviceTypeCode.isSameNonBlank(it.deviceTypeCode()) }

    private fun findByPocAndUniqueId(pocId: String, deviceUniqueId: String): UserDevice? = deviceListSubject.value
        ?.firstOrNull { pocId.isSameNonBlank(it.pocId()) && deviceUniqueId.isSameNonBlank(it.deviceUniqueId) }

    // Prefers the stored device unless it still needs Wi-Fi setup, otherwise the first connectable one.
    private fun resolveCurrentDevice(): UserDevice? {
        val refreshToken = DeviceInfo2.getRefreshToken()
        val pocId = DeviceInfo2.getUserId()
        return if (refreshToken == null && pocId == null) {
            findFirstConnectable()
        } else {
            // The stored refresh token is compared with device ids. For example, with the list [A
            // needing Wi-Fi, B] and the token equal to A's deviceId, A is skipped and B is
            // selected.
            findByDeviceId(refreshToken)?.takeIf { !it.needToConnectWifi }
                ?: findFirstConnectable()
        }
    }

    private fun findFirstConnectable(): UserDevice? = deviceListSubject.value
        ?.firstOrNull { !it.needToConnectWifi }

    private fun selectDevice(device: UserDevice?) {
        // The update is skipped when an equal device is already selected. Before any emission the
        // subject's value is null, so even a null device is emitted the first time.
        if (selectedDeviceSubject.value?.run { value == device } != true) {
            DeviceInfo2.apply {
                // A null device passes null to each of these setters.
                setAccountId(device?.deviceId)
                setDebugTag(device?.userExternalId)
                setSubscriptionId(device?.deviceTypeCode)
            }

            selectedDeviceSubject.onNext(ValueHolder(device))
        }
    }

    // Clears the cached device list and the current selection.
    override fun getState(): Completable {
        NuguLogger.debug()
        // Each subject is reset only if it already holds a value, so a subject that has never
        // received a value stays empty.
        return Completable.create {
            if (deviceListSubject.value != null) {
                deviceListSubject.onNext(emptyList())
            }

            if (selectedDeviceSubject.value != null) {
                selectedDeviceSubject.onNext(ValueHolder(null))
            }

            it.onComplete()
        }.subscribeOn(workerScheduler)
    }
}
