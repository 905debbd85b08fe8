/*
 * Routes mood light commands for a device to one of three back ends and keeps the latest known
 * settings per device in a BehaviorSubject keyed by deviceId. NUGU SDK devices go through
 * MoodLightController, with state pushed in from LightDevices context updates. NU110 and NU300
 * devices go through LightSettingsDataSource, whose replies are written back into the subject.
 * Other devices use MoodLightCommandSender where it offers the command. Commands first read the
 * current settings, taking the subject's value when it has one, so seeding it in observeSettings
 * lets later commands skip a remote read.
 */
package com.skt.aladdin.ui.services.moodlight.data.remote

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import com.skt.aladdin.ui.moodlight.settings.LightSettings
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.nugusdk.capability.light.LightContext
import com.skt.nugumobilebase.light.LightDevices
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class LightSettingsRepository(
    private val deviceDataSource: MoodLightCommandSender,
    private val settingsDataSource: LightSettingsDataSource,
    private val contextDataSource: MoodLightController,
    private val scheduler: Scheduler,
) {

    /**
     * Subjects are created lazily per deviceId and never removed; observers and command methods
     * share them, so a value published by either reaches every observer of that device.
     */
    private val settingsCache = mutableMapOf<String, BehaviorSubject<LightSettings>>()

    private fun getOrCreateSubject(device: UserDevice): BehaviorSubject<LightSettings> {
        return settingsCache.getOrPut(device.deviceId) { BehaviorSubject.create() }
    }

    private fun fetchCurrentSettings(device: UserDevice): Single<LightSettings> {
        // A cached value wins over any remote read. The throw for other devices runs while the
        // chain is assembled, so the caller gets the exception directly rather than as a Single
        // error.
        val cachedSettings = getOrCreateSubject(device).value
        val source = when {
            cachedSettings != null -> Single.just(cachedSettings)
            device.isUseNuguSDK() -> contextDataSource.getCurrentSettings(device)
            isLocalLightDevice(device) -> settingsDataSource.getSettings(device)
            else -> throw UnsupportedOperationException()
        }
        return source.observeOn(scheduler)
    }

    private fun isLocalLightDevice(device: UserDevice) =
        device.localDevice().let { it == DeviceType.NU110 || it == DeviceType.NU300 }

    private fun initNuguSdk(device: UserDevice) {
        val deviceId = device.deviceId
        // Context updates are subscribed only after initDevices completes; errors go to NuguLogger
        // instead of the caller.
        LightDevices.initDevices(listOf(deviceId))
            .andThen(
                CompletableSource { _ ->
                    // Pushes every light context update of the device into its settings subject
                    LightDevices.contexts[deviceId]
                        ?.doOnNext {
                            // Example: state ON, brightness 5 and mode WARM_WHITE become
                            // LightSettings(true, 5, the WARMWHITE item value, modeColor).
                            val settings = LightSettings(
                                it.state == LightContext.State.ON,
                                it.brightness,
                                it.mode.toModeValue(),
                                it.modeColor
                            )
                            getOrCreateSubject(device).onNext(settings)
                        }
                        ?.subscribe()
                }
            )
            .subscribeOn(scheduler)
            .subscribeBy(onError = NuguLogger::logException)
    }

    /**
     * Only the two white modes map to DetailItem values; any other mode passes on as its enum
     * constant name.
     */
    private fun LightContext.Mode.toModeValue() = when (this) {
        LightContext.Mode.NATURAL_WHITE -> DetailItem.NATURALWHITE.value
        LightContext.Mode.WARM_WHITE -> DetailItem.WARMWHITE.value
        else -> this.name
    }

    fun observeSettings(device: UserDevice): Observable<LightSettings> {
        if (device.isUseNuguSDK()) {
            initNuguSdk(device)
            // The subject is seeded with one read before it is returned, so a subscriber sees that
            // read first and then the context updates from initNuguSdk; a failed read ends the
            // stream with its error.
            return contextDataSource.getCurrentSettings(device)
                .subscribeOn(scheduler)
                .doOnSuccess {
                    getOrCreateSubject(device).onNext(it)
                }
                .flatMapObservable { getOrCreateSubject(device) }
        }

        // Local devices get no pushed updates, so after the seed this stream changes only when the
        // command methods publish results.
        return if (isLocalLightDevice(device)) {
            settingsDataSource.getSettings(device)
                .subscribeOn(scheduler)
                .doOnSuccess {
                    getOrCreateSubject(device).onNext(it)
                }.flatMapObservable { getOrCreateSubject(device) }
        } else
            throw UnsupportedOperationException()
    }

    fun turnOff(device: UserDevice): Completable {
        return if (device.isUseNuguSDK()) {
            // The subject is not written here; for SDK devices, new state reaches it only through
            // the context updates subscribed in initNuguSdk.
            return fetchCurrentSettings(device)
                .flatMapCompletable { contextDataSource.turnOff(device) }
                .subscribeOn(scheduler)
        } else if (isLocalLightDevice(device)) {
            // Publishing the power-off result keeps the cache in step, so a later applySettings
            // resends the same brightness and mode with isActive true.
            fetchCurrentSettings(device)
                .flatMap { settings -> settingsDataSource.powerOff(device, settings) }
                .subscribeOn(scheduler)
                .doOnSuccess { getOrCreateSubject(device).onNext(it) }
                .ignoreElement()
        } else
            deviceDataSource.turnOff(device)
                .subscribeOn(scheduler)
    }

    /**
     * Unlike turnOff, devices outside the SDK and local groups have no command sender path here
     * and throw.
     */
    fun applySettings(device: UserDevice): Completable {
        return if (device.isUseNuguSDK()) {
            fetchCurrentSettings(device)
                .flatMapCompletable { contextDataSource.turnOn(device, it) }
                .subscribeOn(scheduler)
        } else if (isLocalLightDevice(device)) {
            fetchCurrentSettings(device)
                .flatMap { settings -> settingsDataSource.powerOn(device, settings) }
                .subscribeOn(scheduler)
                .doOnSuccess { getOrCreateSubject(device).onNext(it) }
                .ignoreElement()
        } else
            throw UnsupportedOperationException()
    }

    fun changeColorMode(device: UserDevice, mode: String, customColor: String?): Completable {
        return if (device.isUseNuguSDK()) {
            fetchCurrentSettings(device)
                .flatMapCompletable {
                    contextDataSource.changeLightMode(
                        device,
                        mode,
                        customColor,
                        it
                    )
                }
                .subscribeOn(scheduler)
        } else if (isLocalLightDevice(device)) {
            fetchCurrentSettings(device)
                .flatMap { settings -> settingsDataSource.setColorMode(device, mode, customColor, settings) }
                .subscribeOn(scheduler)
                .doOnSuccess { getOrCreateSubject(device).onNext(it) }
                .ignoreElement()
        } else
            deviceDataSource.changeColor(device, mode, customColor)
                .subscribeOn(scheduler)
    }

    fun changeBrightness(device: UserDevice, brightness: Long): Completable {
        return if (device.isUseNuguSDK()) {
            fetchCurrentSettings(device)
                .flatMapCompletable { contextDataSource.changeLightState(device, brightness, it) }
                .subscribeOn(scheduler)
        } else if (isLocalLightDevice(device)) {
            // Example: cached (false, 3, "", null) and brightness 6 send (true, 6, "", null,
            // deviceId), and the returned LightSettings replaces the cached value.
            fetchCurrentSettings(device)
                .flatMap { settings -> settingsDataSource.setBrightness(device, brightness, settings) }
                .subscribeOn(scheduler)
                .doOnSuccess { getOrCreateSubject(device).onNext(it) }
                .ignoreElement()
        } else
            deviceDataSource.setBrightnessLevel(device, brightness)
                .subscribeOn(scheduler)
    }
}
