/*
 * Backs the device-controller screen with LiveData for recent text commands, suggested utterances,
 * device toggles, volumes and alarm-service support. Each operation subscribes to a use case's Rx
 * source, writes the result into a private MutableLiveData from doOnSuccess or doOnComplete, and
 * sends failures to errorEventSubject. Load subscriptions are added to destroyDisposables, while
 * sends and device updates go to clearDisposables. Device changes either switch the mood light
 * directly or request status text, parse it as a directive result, and update one value, which is
 * also copied into DeviceStatusRepository.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import com.skt.aladdin.ui.textcommand.model.TextCommand
import com.skt.aladdin.ui.utterance.UtteranceSource
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType
import com.skt.nugumobilebase.nugusdk.data.context.speaker.VolumeType
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.text.SimpleDateFormat
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * switchMoodLight uses lightTurnOnUseCase to turn the light on and lightTurnOffUseCase to turn it
 * off; useCase supplies services, utterances and device status text.
 */
class DeviceControllerViewModel(
    private val useCase: UtteranceSource,
    private val lightTurnOnUseCase: ResetSettingsUseCase,
    private val lightTurnOffUseCase: ResetAlarmsUseCase,
    private val getCommandListUseCase: GetCommandListUseCase,
    private val sendCommandUseCase: SendCommandUseCase,
    private val nuguPreference: NuguPreference
) : BaseViewModel() {
    private val _commandList = MutableLiveData<List<TextCommand>>()
    val commandList: LiveData<List<TextCommand>> = _commandList

    private val _pocUtterances = MutableLiveData<List<PocUtterance.PocUtteranceData>>()
    val pocUtterances: LiveData<List<PocUtterance.PocUtteranceData>> = _pocUtterances


    private val _bluetoothOn = MutableLiveData<Boolean>()
    val bluetoothOn: LiveData<Boolean> = _bluetoothOn

    private val _micOn = MutableLiveData<Boolean>()
    val micOn: LiveData<Boolean> = _micOn

    private val _moodLightOn = MutableLiveData<Boolean>()
    val moodLightOn: LiveData<Boolean> = _moodLightOn

    /**
     * Kept private and exposed only through getAlarmServiceSupportedState; it is written only by
     * fetchAlarmServiceSupported.
     */
    private val _alarmServiceSupported = MutableLiveData<Boolean>()
    private val alarmServiceSupported: LiveData<Boolean> = _alarmServiceSupported

    fun getAlarmServiceSupportedState() = alarmServiceSupported

    fun fetchAlarmServiceSupported() {
        useCase.observeServices()
            .doOnSuccess {
                // The service response's supported field is turned into a Boolean through isYes.
                _alarmServiceSupported.setValue(it.supported.isYes())
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }


    private val _speakerVolume = MutableLiveData<Int>()
    val speakerVolume: LiveData<Int> = _speakerVolume

    private val _alarmVolume = MutableLiveData<Int>()
    val alarmVolume: LiveData<Int> = _alarmVolume

    fun loadPocUtterances(pocId: String) {
        useCase.getUtterances(pocId)
            .doOnSuccess { list ->
                _pocUtterances.setValue(if (list.size > 5) list.subList(0, 5) else list)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    fun loadCommandList() {
        getCommandListUseCase.getCommandList()
            .doOnSuccess {
                // Favorites come first, then recents, and duplicates are kept. Entries with a null
                // or blank createDate are removed from both lists, so the comparator only ever
                // parses non-blank dates.
                val allList = it.favoriteCommands.orEmpty().filter { !it.createDate.isNullOrBlank() } + it.recentCommands.orEmpty()
                    .filter { !it.createDate.isNullOrBlank() }

                // Sorted newest first and cut to six entries, so nine valid commands leave the six
                // most recent. A date that fails to parse throws inside doOnSuccess, which reaches
                // onError, and the list is then published as empty.
                _commandList.setValue(
                    allList.sortedWith(
                        CreateDateComparator(DateUtils.newFormatter())
                    ).let { if (it.size > 6) it.subList(0, 6) else it })
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
                _commandList.setValue(listOf())
            }).addTo(destroyDisposables)
    }

    fun sendCommand(userDevice: UserDevice, command: String) {
        sendCommandUseCase.sendCommand(userDevice, command)
            .doOnComplete(
                Action {
                    // A resource id is posted as a one-shot event, and the list is then reloaded
                    // so the command just sent can appear among the recent ones.
                    intEventSubject.postEvent(R.string.text_command_send_complete)
                    loadCommandList()
                }
            )
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(clearDisposables)
    }

    /**
     * Runs after the light request completes, so the shared repository records the new light state
     * only when the request succeeds.
     */
    private class MoodLightToggleAction(private val turnOn: Boolean) : Action {
        override fun run() {
            DeviceStatusRepository.updateDeviceStatus(lightOn = turnOn)
        }

    }

    private fun switchMoodLight(device: UserDevice, turnOn: Boolean) {
        // The request is observed on the main thread, so MoodLightToggleAction and the error
        // handler run there.
        val request = if (turnOn) {
            lightTurnOnUseCase.reset(device)
        } else {
            lightTurnOffUseCase.reset(device)
        }.observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(MoodLightToggleAction(turnOn))

        request.subscribeBy(onError = { errorEventSubject.postEvent(it) }).addTo(clearDisposables)
    }

    fun updateDeviceStatus(
        userDevice: UserDevice, bluetoothOn: Boolean?, micOn: Boolean?,
        moodLightOnOff: Boolean?, speakerVolume: Int?, alarmVolume: Int?
    ) {
        // For NUGU SDK devices, a non-null mood-light value takes this branch and every other
        // argument is ignored. For example, moodLightOnOff=true together with speakerVolume=3 only
        // switches the light.
        if (userDevice.isUseNuguSDK() && moodLightOnOff != null) {
            switchMoodLight(userDevice, moodLightOnOff)
        } else {
            // For devices that don't use the NUGU SDK, the request is still sent, but the response
            // is never parsed and no LiveData changes.
            useCase.getDeviceStatusText(userDevice, bluetoothOn, micOn, moodLightOnOff, speakerVolume, alarmVolume)
                .doOnSuccess { response ->
                    // Directive 결과일 때만 처리함.
                    if (userDevice.isUseNuguSDK()) {
                        // The response string is parsed as DirectiveResultData with an Any type
                        // argument built through TypeToken.getParameterized. If
                        // supportedInterfaces is null, nothing is updated.
                        Gson().fromJson<DirectiveResultData<Any>>(response, TypeToken.getParameterized(DirectiveResultData::class.java, object : TypeToken<Any>() {}.type).type)
                            .eventDeviceContext.supportedInterfaces?.let { supportedInterfaces ->
                                when {
                                    // The first non-null argument decides the branch, checked in
                                    // the order bluetooth, mic, speaker volume, alarm volume, so
                                    // one call updates at most one value. The published value
                                    // comes from the device's reported status, not from the
                                    // requested one.
                                    bluetoothOn != null -> {
                                        supportedInterfaces.bluetooth?.let {
                                            _bluetoothOn.setValue(it.device.status == OnOffType.ON)
                                            // The value just set is copied into the shared
                                            // repository so it matches this LiveData.
                                            DeviceStatusRepository.updateDeviceStatus(bluetoothOn = _bluetoothOn.value)
                                        }
                                    }

                                    micOn != null -> {
                                        supportedInterfaces.mic?.let {
                                            _micOn.setValue(it.micStatus == OnOffType.ON)
                                            DeviceStatusRepository.updateDeviceStatus(micOn = _micOn.value)
                                        }
                                    }

                                    speakerVolume != null -> {
                                        // The volume entry named NUGU is preferred; the BTV volume
                                        // is used only when no NUGU entry exists. A muted entry
                                        // gives 0, and a null volume also gives 0. For example, an
                                        // unmuted NUGU volume of 7 is published as 7.
                                        val nuguChannelVolume = supportedInterfaces.speaker.volumes?.firstOrNull { it.name == VolumeType.NUGU }
                                        val btvVolumeInfo = supportedInterfaces.nuguBtv?.volumeInfo
                                        if (nuguChannelVolume == null && btvVolumeInfo != null) {
                                            // TV 연동 경우
                                            // 만약 mute 면 0, 아니면 volume 처리
                                            if (btvVolumeInfo.muted == true) {
                                                _speakerVolume.setValue(0)
                                            } else {
                                                _speakerVolume.setValue(btvVolumeInfo.volume?.toInt() ?: 0)
                                            }
                                        } else if (nuguChannelVolume != null) {
                                            // 만약 mute 면 0, 아니면 volume 처리
                                            if (nuguChannelVolume.muted == true) {
                                                _speakerVolume.setValue(0)
                                            } else {
                                                _speakerVolume.setValue(nuguChannelVolume.volume?.toInt() ?: 0)
                                            }
                                        } else {
                                            // 그 외 경우 0
                                            _speakerVolume.setValue(0)
                                        }
                                        // The speaker value is stored in the repository as
                                        // pickedVolume, even when it fell back to 0.
                                        DeviceStatusRepository.updateDeviceStatus(pickedVolume = _speakerVolume.value)

                                    }

                                    alarmVolume != null -> {
                                        // The alarm volume uses the entry named ALARM. When that
                                        // entry is missing or muted, the value is 0; otherwise the
                                        // volume is converted with toInt, using 0 when it is null.
                                        val volumeItem = supportedInterfaces.speaker.volumes.firstOrNull { it.name == VolumeType.ALARM }

                                        if (volumeItem != null) {
                                            if (volumeItem.muted == true) {
                                                _alarmVolume.setValue(0)
                                            } else {
                                                // 만약 mute 면 0, 아니면 volume 처리
                                                _alarmVolume.setValue(volumeItem.volume?.toInt() ?: 0)
                                            }
                                        } else {
                                            // 그 외 경우 0
                                            _alarmVolume.setValue(0)
                                        }

                                        DeviceStatusRepository.updateDeviceStatus(alarmVolume = _alarmVolume.value)
                                    }
                                    else -> Unit
                                }
                            }
                    }
                }.subscribeBy(onError = { errorEventSubject.postEvent(it) }).addTo(clearDisposables)
        }
    }

    /**
     * Every T is cast to TextCommand and its createDate is parsed with the given format. The
     * arguments are compared in swapped order, which gives descending order, so a later creation
     * date sorts before an earlier one. Used with any other element type, the casts throw.
     */
    class CreateDateComparator<T>(private val format: SimpleDateFormat) : Comparator<T> {
        override fun compare(comparable: T, comparable2: T): Int {
            return Comparator { o1: TextCommand, o2: TextCommand ->
                compareValues(format.parse((o2 as TextCommand).createDate), format.parse((o1 as TextCommand).createDate))
            }.compare(comparable as TextCommand, comparable2 as TextCommand)
        }

    }

    /**
     * The enabled flag is stored in showDeviceControllerTooltip, so this and isNuguEnabled read
     * and write the same preference.
     */
    fun setNuguEnabled(enabled: Boolean) {
        nuguPreference.showDeviceControllerTooltip = enabled
    }

    fun isNuguEnabled() = nuguPreference.showDeviceControllerTooltip
}
