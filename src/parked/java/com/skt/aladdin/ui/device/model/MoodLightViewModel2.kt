/*
 * Backs a mood-light control screen by turning device selection, service metadata and live light
 * settings into LiveData state and one-shot events, and by sending power, brightness and colour
 * commands through the injected use cases. start must be called first: it subscribes to the
 * service item stream, which sets the unsupported flag, and to the selected-device stream, whose
 * emissions record the device and pass a MoodSetting to applyConfig. applyConfig decides whether
 * settings are observed live and whether alarms are loaded. Commands run on the io scheduler and
 * report back on the main thread; every subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.device.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.device.moodlight.DetailItem
import com.skt.aladdin.ui.moodlight.usecase.BrightnessUseCase
import com.skt.aladdin.ui.moodlight.usecase.GetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ModeUseCase
import com.skt.aladdin.ui.moodlight.usecase.ObserveLightSettingsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.device.picker.FallbackCandleMoodSetting
import com.skt.aladdin.ui.device.picker.FallbackMoodSetting
import com.skt.aladdin.ui.device.picker.MoodSetting
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.aladdin.ui.services.moodlight.domain.exception.NotFoundException
import com.skt.aladdin.ui.services.moodlight.domain.exception.TimeOutException
import com.skt.aladdin.util.isAvailable
import com.skt.aladdin.util.toHexColor
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.info.DeviceInfo
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MoodLightViewModel2(
    private val getCurrentSettingsUseCase: ObserveLightSettingsUseCase,
    private val turnOnUseCase: ResetSettingsUseCase,
    private val turnOffUseCase: ResetAlarmsUseCase,
    private val changeBrightnessUseCase: BrightnessUseCase,
    private val changeColorUseCase: ModeUseCase,
    private val getAlarmUseCase: GetAlarmsUseCase,
    private val serviceItemObservable: Observable<Pair<String, ServiceItem>>
) : BaseViewModel() {

    /**
     * Set only by the selected-device stream in start; while null, the command methods send
     * nothing but most still log analytics.
     */
    private var device: UserDevice? = null
    /**
     * Handle of the current live-settings subscription, kept so applyConfig can cancel it before a
     * new device or config takes over.
     */
    private var settingsDisposable: Disposable? = null
    /**
     * True when the service item lacks a usable supported value or the config is a fallback type;
     * once true, isDeviceNotSupported blocks most commands.
     */
    private var unsupported: Boolean = false

    // For service
    private var isFromService: Boolean = false

    /**
     * Updated on every settings emission whatever the power state, unlike the LiveData fields, so
     * preset events carry the device's real mode and brightness even while it is off.
     */
    private var selectedColor: DetailItem? = null
    private var brightnessValue: Int = 0

    private val _serviceTitle = MutableLiveData<String>()
    val serviceTitle: LiveData<String> = _serviceTitle

    private val _deviceNickname = MutableLiveData<String>()
    val deviceNickname: LiveData<String> = _deviceNickname

    private val _deviceType = MutableLiveData<DeviceType>()
    val deviceType: LiveData<DeviceType> = _deviceType

    private val _hasError = MutableLiveData<Boolean>()
    val hasError: LiveData<Boolean> = _hasError

    /**
     * Starts false so togglePower on a fresh screen calls turnOn.
     */
    private val _powerOn = MutableLiveData<Boolean>().apply { value = false }
    val powerOn: LiveData<Boolean> = _powerOn

    private val _brightnessState = MutableLiveData<Int>().apply { value = 0 }
    val brightness: LiveData<Int> = _brightnessState

    private val _deviceConnected = MutableLiveData<Boolean>().apply { value = false }
    val deviceConnected: LiveData<Boolean> = _deviceConnected

    private val colorPickerEvent: EventSubject<Unit> = EventSubject()
    val colorPickerEvents: EventLiveData<Unit> = colorPickerEvent

    /**
     * Nullable because loadCurrentSettings stores null when the reported mode matches no
     * DetailItem.
     */
    private val _colorSelectionState = MutableLiveData<DetailItem?>().apply { value = DetailItem.NOT_SELECTED }
    val colorSelection: LiveData<DetailItem?> = _colorSelectionState

    private val _config = MutableLiveData<MoodSetting>()
    val config: LiveData<MoodSetting> = _config

    private val _alarmsState = MutableLiveData<List<MoodLightAlarm>>()
    val alarms: LiveData<List<MoodLightAlarm>> = _alarmsState

    private val presetAddEvent: EventSubject<Triple<DetailItem, String?, Int>> = EventSubject()
    val presetAddEvents: EventLiveData<Triple<DetailItem, String?, Int>> = presetAddEvent

    private val presetUpdateEvent: EventSubject<Triple<DetailItem, String?, Int>> = EventSubject()
    val presetUpdateEvents: EventLiveData<Triple<DetailItem, String?, Int>> = presetUpdateEvent

    private val deviceMissingEvent: EventSubject<Unit> = EventSubject()
    val deviceMissingEvents: EventLiveData<Unit> = deviceMissingEvent

    private val timeOutMessageEvent: EventSubject<String> = EventSubject()
    /**
     * Fed only with retryable timeout messages; non-retryable ones go through stringEventSubject
     * instead.
     */
    val errorMessageEvents: EventLiveData<String> = timeOutMessageEvent

    /**
     * Publishes the config, derives the device type, then restarts the data loads; the old
     * settings subscription is disposed before the unsupported check, so an unsupported config
     * leaves no stale stream running.
     */
    private fun applyConfig(
        config: MoodSetting,
        device: UserDevice?
    ) {
        _config.value = config

        // Fallback configs force a fixed device type and mark the device unsupported; for other
        // configs the type comes from the device itself and stays unchanged when the device is
        // null.
        if (config is FallbackMoodSetting) {
            unsupported = true
            _deviceType.value = DeviceType.NU100
        } else if (config is FallbackCandleMoodSetting) {
            unsupported = true
            _deviceType.value = DeviceType.NU110
        } else {
            device?.localDevice()?.let {
                _deviceType.value = it
            }
        }

        settingsDisposable?.dispose()
        settingsDisposable = null

        // The flag may also have been set earlier by the service item stream, so in that case
        // nothing is loaded even for a normal config.
        if (unsupported) return

        // Only SDK-backed configs get a live settings stream; other configs rely on the optimistic
        // updates in the command methods.
        if (config.isNuguSdkUsed() && device != null) {
            loadCurrentSettings(device)
        }

        if (config.isSupported()) {
            loadAlarms()
        }
    }

    /**
     * Has side effects: when unsupported it clears the displayed state and posts the not-supported
     * message before returning true.
     */
    private fun isDeviceNotSupported(): Boolean {
        if (unsupported) {
            resetState()
            intEventSubject.postEvent(R.string.common_device_not_supported_single_line)
        }
        return unsupported
    }

    /**
     * Each emission refreshes power, colour and brightness. Errors are split into a persistent
     * error flag, retryable timeout messages, plain string messages, or a generic error event.
     */
    private fun loadCurrentSettings(device: UserDevice) {
        settingsDisposable = getCurrentSettingsUseCase
            .observe(device)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                selectedColor = DetailItem.fromValue(it.mode)
                brightnessValue = it.brightness.toInt()
                _powerOn.value = it.isActive

                // When inactive, the screen shows no colour and zero brightness; for example an
                // emission with brightness 40 and isActive false sets brightnessValue to 40 but
                // the brightness LiveData to 0.
                if (it.isActive) {
                    _colorSelectionState.value = DetailItem.values().firstOrNull { detailItem ->
                        detailItem.value == it.mode
                    }
                    _brightnessState.value = it.brightness.toInt()
                } else {
                    _colorSelectionState.value = DetailItem.NOT_SELECTED
                    _brightnessState.value = 0
                }

                // Only the custom-colour mode carries a colour value to show as the preset name.
                if (it.mode == DetailItem.MY_COLOR.value) {
                    _presetName.value = it.modeColor
                }

                progress.value = false
            }
            .doOnError {
                progress.value = false

                if (it is NotFoundException) {
                    _hasError.value = true
                } else if (it is TimeOutException) {
                    val message = it.details ?: ""
                    if (it.isRetryable()) {
                        timeOutMessageEvent.postEvent(message)
                    } else {
                        stringEventSubject.postEvent(message)
                    }
                } else {
                    errorEventSubject.postEvent(it)
                }
            }
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.value = false }
            .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)
    }

    /**
     * Clears only what the screen displays; selectedColor, brightnessValue and the config are
     * kept.
     */
    private fun resetState() {
        _powerOn.value = false
        _deviceConnected.value = false
        _colorSelectionState.value = DetailItem.NOT_SELECTED
        _brightnessState.value = 0
    }

    /**
     * Brightness is passed as given, with no range check.
     */
    fun changeBrightness(brightness: Int) {

        if (isDeviceNotSupported()) return

        this.device?.let {
            changeBrightnessUseCase
                .setBrightness(it, brightness)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // A null config counts as non-SDK here, so the UI is updated optimistically;
                    // with an SDK config the live settings stream reports the new values instead.
                    if (_config.value?.isNuguSdkUsed() != true) {
                        _powerOn.value = true
                        _brightnessState.value = brightness
                    }
                }
                .doOnError {
                    _hasError.value = true
                }
                .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)
        }

        // Analytics are logged even when no device is set.
        if (isFromService) {
            AnalyticsTracker.logEvent("moodlight_service", ClickEventLabels.refTag091)
        } else {
            AnalyticsTracker
                .logEvent("moodlight_service", ClickEventLabels.brightnessChangeTag)
        }
    }

    fun changeColor(color: DetailItem) {

        if (isDeviceNotSupported()) return

        // For MY_COLOR the inline lambda returns from changeColor itself, so the picker event is
        // posted and no analytics are logged. With a null device this block is skipped and the
        // analytics below still run.
        this.device?.let {
            if (color == DetailItem.MY_COLOR) {
                colorPickerEvent.postEvent(Unit)
                return
            }

            changeColorUseCase
                .execute(it, color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    if (_config.value?.isNuguSdkUsed() != true) {
                        _powerOn.value = true
                        _colorSelectionState.value = color
                    }
                }
                .doOnError {
                    _hasError.value = true
                }
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)
        }

        // The label depends on which config list holds the colour: extraMoods for the service
        // entry, otherwise moods, then effects, with a fallback label when none match.
        if (isFromService) {
            if (_config.value?.extraMoods.orEmpty().contains(color)) {
                AnalyticsTracker.logEvent(
                    "moodlight_service",
                    ClickEventLabels.serviceColorSelectedTag,
                    ""
                )
            } else {
                AnalyticsTracker.logEvent(
                    "moodlight_service",
                    ClickEventLabels.refTag101,
                    ""
                )
            }
        } else {
            if (_config.value?.moods.orEmpty().contains(color)) {
                AnalyticsTracker.logEvent(
                    "moodlight_service",
                    ClickEventLabels.colorSelectedTag,
                    color.logName
                )
            } else if (_config.value?.effects.orEmpty().contains(color)) {
                AnalyticsTracker.logEvent(
                    "moodlight_service", ClickEventLabels.effectColorSelectedTag, color.logName
                )
            } else {
                AnalyticsTracker.logEvent(
                    "moodlight_service", ClickEventLabels.colorUnselectedTag, color.logName
                )
            }
        }
    }

    /**
     * Called with the picker's result; the int colour is sent as a hex string together with
     * MY_COLOR, and the same string becomes the preset name on success for non-SDK configs.
     */
    fun changeCustomColor(customColor: Int) {
        device?.let {
            changeColorUseCase
                .execute(it, DetailItem.MY_COLOR, customColor.toHexColor())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    if (_config.value?.isNuguSdkUsed() != true) {
                        _powerOn.value = true
                        _colorSelectionState.value = DetailItem.MY_COLOR
                        _presetName.value = customColor.toHexColor()
                    }
                }
                .doOnError {
                    _hasError.value = true
                }
                .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)

        }

        if (isFromService) {
            AnalyticsTracker
                .logEvent(
                    "moodlight_service",
                    ClickEventLabels.refTag101,
                    DetailItem.MY_COLOR
                )
        } else {
            AnalyticsTracker.logEvent(
                "moodlight_service",
                ClickEventLabels.colorUnselectedTag,
                DetailItem.MY_COLOR
            )
        }
    }

    /**
     * Reassigning the current value makes LiveData notify observers again without changing the
     * selection.
     */
    fun refreshColorSelection() {
        _colorSelectionState.value = _colorSelectionState.value
    }

    /**
     * No schedulers are set here, so the result is delivered on whatever thread the use case emits
     * on; failures are only logged and leave the previous list in place.
     */
    fun loadAlarms() {
        device?.let {
            getAlarmUseCase.execute(it)
                .doOnSuccess {
                    _alarmsState.value = it
                }
                .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)
        }
    }

    /**
     * Subscribes to two independent streams, so the unsupported flag and the device-driven config
     * can arrive in either order. Each call adds new subscriptions to destroyDisposables.
     */
    fun start(isFromService: Boolean) {
        this.isFromService = isFromService
        serviceItemObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (_, serviceItem) ->
                if (DeviceInfo.refreshToken.isNullOrEmpty()) {
                    errorEventSubject.postEvent(
                        NuguException(
                            code = R.string.common_need_device_connected
                        )
                    )
                }

                this._serviceTitle.value = serviceItem.serviceTitle
                val supported = serviceItem.supported

                // For example a null supported value, or one for which isAvailable returns false,
                // makes the device unsupported.
                this.unsupported = supported == null || !supported.isAvailable()
            }
            .doOnError {
                _hasError.value = true
            }
            .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)

        DeviceManager
            .selectedDevice
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // A null device posts the missing-device event but is still stored and passed to
                // MoodSetting.create, so the screen shows disconnected state.
                val device = it.value
                if (device == null) {
                    deviceMissingEvent.postEvent(Unit)
                }

                this.device = device

                // Prefers the nickname and falls back to the connection name.
                this._deviceNickname.value =
                    device?.deviceNickName ?: device?.deviceConnectionName
                this._deviceConnected.value = device != null

                val config = MoodSetting.create(device, isFromService)

                applyConfig(config = config, device = device)
            }
            .doOnError {
                _hasError.value = true
            }
            .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)
    }

    /**
     * Chooses from the displayed power state; a null value counts as off and leads to turnOn.
     */
    fun togglePower() {
        if (isDeviceNotSupported()) return

        if (_powerOn.value == true) {
            turnOff()
        } else {
            turnOn()
        }
    }

    fun turnOff() {
        if (isDeviceNotSupported()) return

        this.device?.let {
            turnOffUseCase
                .execute(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // The colour selection is cleared for every config type, but power is set off
                    // only for non-SDK configs, whose state comes from no live stream.
                    if (_config.value?.isNuguSdkUsed() != true) {
                        _powerOn.value = false
                    }
                    _colorSelectionState.value = DetailItem.NOT_SELECTED
                }
                .doOnError {
                    _hasError.value = true
                }
                .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)
        }

        if (isFromService) {
            AnalyticsTracker
                .logEvent("moodlight_service", ClickEventLabels.turnOffServiceTag)
        } else {
            AnalyticsTracker
                .logEvent("moodlight_service", ClickEventLabels.turnOffTag)
        }
    }

    /**
     * Acts only for SDK-backed configs; for any other or missing config the call does nothing and
     * logs no analytics.
     */
    fun turnOn() {
        if (_config.value?.isNuguSdkUsed() == true) {
            if (isDeviceNotSupported()) return

            this.device?.let {
                turnOnUseCase
                    .execute(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        _powerOn.value = true
                    }
                    .doOnError {
                        _hasError.value = true
                    }
                    .subscribeBy(onError = NuguLogger::e).addTo(destroyDisposables)
            }

            AnalyticsTracker.logEvent("moodlight_service", ClickEventLabels.turnOnTag)
        }
    }

    /**
     * Emits the last observed colour, preset name and brightness; nothing is posted until a
     * settings emission has set selectedColor.
     */
    fun updatePreset() {
        if (isDeviceNotSupported()) return
        selectedColor?.also { color ->
            presetUpdateEvent.postEvent(Triple(color, _presetName.value, brightnessValue))
        }
    }

    /**
     * Same payload as updatePreset, sent on the add-preset event instead.
     */
    fun addPreset() {
        if (isDeviceNotSupported()) return
        selectedColor?.also { color ->
            presetAddEvent.postEvent(Triple(color, _presetName.value, brightnessValue))
        }
    }

    /**
     * Declared last, but read only in callbacks that run after construction, so property
     * initialisation order does not leave it unset when used.
     */
    private val _presetName = MutableLiveData<String>()
    val presetName: LiveData<String> = _presetName
}
