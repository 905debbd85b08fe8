/*
 * Backs the celebrity voice screen. loadData fetches the voice and alarm lists together, converts
 * each repository item into a display model and publishes both lists through LiveData, turning the
 * shared progress state on and off around the request. A second, independent request records
 * whether single line is supported and passes the service result to ServiceManager. The click
 * handlers turn a chosen item into an event that carries either its ticket agent code and name or
 * its sample URL. onAddButtonClick reads the current tab position and the stored single-line flag,
 * so its result depends on loadData having finished.
 */
package com.skt.aladdin.ui.services.celeb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.celeb.model.CelebAlarm
import com.skt.aladdin.ui.services.celeb.model.CelebVoice
import com.skt.aladdin.ui.services.celeb.network.CelebVoiceRepository
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * "셀럽 음성" 서비스의 ViewModel.
 */
class CelebViewModel(
    private val celebApi: CelebVoiceRepository,
    private val preferences: DeviceInfo2
) : BaseViewModel() {

    enum class CelebTab {
        VOICE_TAB, ALARM_TAB
    }

    /**
     * Stays false until fetchService succeeds. If that request fails, the add button on the voice
     * tab shows the not-supported message.
     */
    private var singleLineSupported = false
    val tabs = CelebTab.values()
    /**
     * Holds an index into tabs. It starts at 0, which is VOICE_TAB, and only selectTab changes it.
     */
    private val _currentTabPosition = MutableLiveData(0)
    private val _voiceList = MutableLiveData<List<CelebVoice>>()
    private val _alarmList = MutableLiveData<List<CelebAlarm>>()
    private val _voiceCodeEvent = EventSubject<String>()
    private val _voiceTabEvent = EventSubject<Unit>()
    private val _voiceDetailEvent = EventSubject<Pair<String, String>>()
    private val _alarmTabEvent = EventSubject<Unit>()
    private val _alarmDetailEvent = EventSubject<Pair<String, String>>()
    val currentTabPosition: LiveData<Int>
        get() = _currentTabPosition
    val voiceList: LiveData<List<CelebVoice>>
        get() = _voiceList
    val alarmList: LiveData<List<CelebAlarm>>
        get() = _alarmList
    val voiceCodeEvent: EventLiveData<String>
        get() = _voiceCodeEvent
    val voiceTabEvent: EventLiveData<Unit>
        get() = _voiceTabEvent
    val voiceDetailEvent: EventLiveData<Pair<String, String>>
        get() = _voiceDetailEvent
    val alarmTabEvent: EventLiveData<Unit>
        get() = _alarmTabEvent
    val alarmDetailEvent: EventLiveData<Pair<String, String>>
        get() = _alarmDetailEvent

    val serviceTypeCode = "SVC_NUGU_CELEB"

    /**
     * A null thumb or preview becomes an empty string. toAlarmItem copies the same fields into
     * CelebAlarm instead.
     */
    private fun toVoiceItem(item: VoiceItem): CelebVoice =
        CelebVoice(item.code, item.name, item.desc, item.thumb ?: "", item.preview ?: "", item.ticketAgentCode)

    private fun toAlarmItem(item: VoiceItem): CelebAlarm =
        CelebAlarm(item.code, item.name, item.desc, item.thumb ?: "", item.preview ?: "", item.ticketAgentCode)

    fun loadData() {
        // zip emits only when both fetches succeed. If either one fails, neither list is set, the
        // error goes to errorEventSubject and it is then logged.
        Singles.zip(celebApi.fetchCelebVoices(), celebApi.fetchAlarmVoices())
            .observeOn(Schedulers.io())
            .map {
                Pair(it.first.map(this@CelebViewModel::toVoiceItem), it.second.map(this@CelebViewModel::toAlarmItem))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // These values are set after the switch to the main thread because
                // MutableLiveData.value may only be assigned there.
                _voiceList.value = it.first
                _alarmList.value = it.second
            }
            .doOnSubscribe { progressState.value = true }
            .doFinally { progressState.value = false }
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        // This request runs apart from the zip above, so its failure leaves the lists untouched.
        // It uses no explicit schedulers.
        ServiceManager.fetchService(serviceTypeCode)
            .doOnSuccess { it ->
                singleLineSupported = it.supported.isYes()
                ServiceManager.publish(it, serviceTypeCode)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun selectTab(position: Int) {
        _currentTabPosition.value = position
    }

    fun onVoiceDetailClick(celebVoice: CelebVoice) {
        _voiceDetailEvent.setEvent(Pair(celebVoice.ticketAgentCode, celebVoice.name))
    }

    fun onVoiceCodeClick(celebVoice: CelebVoice) {
        // Emits the voice's sampleUrl, not its code.
        _voiceCodeEvent.setEvent(celebVoice.sampleUrl)
    }

    fun onAlarmItemClick(celebAlarm: CelebAlarm) {
        _alarmDetailEvent.setEvent(Pair(celebAlarm.ticketAgentCode, celebAlarm.name))
    }

    private fun isDeviceIdEmpty(): Boolean {
        // A refresh token that is null or empty counts as having no connected device.
        return preferences.getRefreshToken().isNullOrEmpty()
    }

    fun onAddButtonClick() {
        // The position comes from selectTab. A value outside tabs' indices 0 to 1 would make
        // tabs[it] throw.
        _currentTabPosition.value?.let {
            when (tabs[it]) {
                CelebTab.VOICE_TAB -> {
                    // The device check comes first, so an unconnected device gets the connection
                    // message even when single line is unsupported.
                    if (isDeviceIdEmpty()) {
                        intEventSubject.setEvent(R.string.common_need_device_connected)
                    } else {
                        if (!singleLineSupported) {
                            intEventSubject.setEvent(R.string.common_device_not_supported_single_line)
                        } else {
                            _voiceTabEvent.setEvent(Unit)
                        }
                    }
                }
                CelebTab.ALARM_TAB -> _alarmTabEvent.setEvent(Unit)
            }
        }
    }
}
