/*
 * Holds the state for an alarm voice picker screen: the voice list, the selected voice id, a
 * nickname and its validation state. selectVoice stores the starting nickname and fetches the
 * voices, which then set the first selection. Later clicks and nickname edits update that same
 * LiveData state. submitNickname sends the chosen voice out as one of two one-shot events.
 * completionEnabled combines the nickname state and the selection to gate completion.
 */
package com.skt.aladdin.ui.services.alarm.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.alarm.VoiceItemMapper
import com.skt.aladdin.ui.services.alarm.data.CelebAlarmVoiceItem
import com.skt.aladdin.ui.services.alarm.network.AlarmRepository
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.hasHangul
import com.skt.nugumobilebase.ui2.removeWhiteSpace
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AlarmVoiceViewModel constructor(
    private val alarmApi: AlarmRepository,
    private val nuguVoiceApi: NuguVoiceRepository,
    private val celebAlarmVoiceItemMapper: VoiceItemMapper
) : BaseViewModel() {
    private val _voiceList = MutableLiveData<List<CelebAlarmVoiceItem>>()
    /**
     * Starts empty, so completionEnabled stays false until a voice id is set.
     */
    private val _selectedVoiceId = MutableLiveData<String>("")
    private val _nickname = MutableLiveData<String>()
    /**
     * Starts as OK, so an empty or unvalidated nickname does not block completion.
     */
    private val _nicknameState = MutableLiveData(NicknameValidation.OK)

    private val _purchasedVoiceEvent = EventSubject<CelebAlarmVoiceItem>()
    private val _notPurchasedVoiceEvent = EventSubject<CelebAlarmVoiceItem>()

    val voiceListLiveData: LiveData<List<CelebAlarmVoiceItem>>
        get() = _voiceList

    val nickname: LiveData<String>
        get() = _nickname

    val selectedVoiceId: LiveData<String>
        get() = _selectedVoiceId

    val nicknameState: LiveData<NicknameValidation>
        get() = _nicknameState

    val purchasedVoiceEvent: EventLiveData<CelebAlarmVoiceItem>
        get() = _purchasedVoiceEvent

    val notPurchasedVoiceEvent: EventLiveData<CelebAlarmVoiceItem>
        get() = _notPurchasedVoiceEvent

    /**
     * Each read builds a new MediatorLiveData that recomputes whenever either source changes. For
     * example, nickname state OK with selected id "v1" gives true, and TOO_LONG with "v1" gives
     * false.
     */
    val completionEnabled: LiveData<Boolean>
        get() {
            val completed = MediatorLiveData<Boolean>()
            completed.addSource(_nicknameState) {
                completed.value =
                    it == NicknameValidation.OK && _selectedVoiceId.value.isNullOrEmpty().not()
            }
            completed.addSource(_selectedVoiceId) {
                completed.value = it.length > 0 && _nicknameState.value == NicknameValidation.OK
            }
            return completed
        }

    /**
     * Whitespace is stripped before checking, and length is checked first, so "a b c d e" (5
     * characters) is TOO_LONG whatever its script.
     */
    private fun validateNickname(nickname: String) {
        val state = when {
            nickname.removeWhiteSpace().length > 4 -> NicknameValidation.TOO_LONG
            nickname.removeWhiteSpace().hasHangul() -> {
                NicknameValidation.OK
            }

            else -> NicknameValidation.NON_HANGUL
        }
        _nicknameState.value = state
    }

    /**
     * An id match wins. Otherwise ticketStartDate values are compared as strings, and if no voice
     * has one, the selection is left unchanged.
     */
    private fun selectInitialVoice(voices: List<CelebAlarmVoiceItem>, selectedVoiceId: String) {
        voices.find { it.id == selectedVoiceId }?.let { voice ->
            _selectedVoiceId.value = voice.id
        } ?: kotlin.run {
            // Without a match, fall back to the voice with the greatest non-empty ticketStartDate
            voices.filter { it.ticketStartDate.length > 0 }
                .maxByOrNull { it.ticketStartDate }?.let {
                    _selectedVoiceId.value = it.id
                }
        }
    }

    private fun loadAlarmVoices(selectedId: String): Disposable =
        nuguVoiceApi.fetchAlarmVoices().bindProgressDialog(this).doOnSuccess {
            // The list is published before the selection is made, so a lookup by the selected id
            // can find the item.
            val voices = it.map { celebAlarmVoiceItemMapper.toAlarmVoice(it) }
            _voiceList.value = voices
            selectInitialVoice(voices, selectedId)
        }.subscribeBy(onError = {
            errorEventSubject.setEvent(it)
        }).addTo(destroyDisposables)

    /**
     * Does nothing if the list is not loaded or has no voice with the selected id.
     */
    private fun dispatchSelectedVoice() {
        voiceListLiveData.value?.find { it.id == _selectedVoiceId.value }
            ?.let { voice ->
                if (voice.isExpired) {
                    _purchasedVoiceEvent.setEvent(voice)
                } else {
                    _notPurchasedVoiceEvent.setEvent(voice)
                }
            }
    }

    fun selectVoice(selectedVoiceId: String, selectedNickname: String) {
        _nickname.value = selectedNickname

        // An empty nickname skips validation, so the earlier state (OK at first) stays in place.
        if (selectedNickname.length > 0) {
            validateNickname(selectedNickname)
        }
        loadAlarmVoices(selectedVoiceId)
    }

    fun onNicknameChanged(nickname: String) {
        // Validation runs before the nickname is stored, so observers of nicknameState update
        // first.
        validateNickname(nickname)
        _nickname.value = nickname
    }

    fun submitNickname() {
        val name = _nickname.value
        // With no nickname there is nothing to check on the server, so the voice is dispatched at
        // once.
        if (name.isNullOrEmpty()) {
            dispatchSelectedVoice()
            return
        }

        // Dispatch happens only after the server accepts the name. On failure the error is sent to
        // errorEventSubject and also logged.
        alarmApi.validateNickName(name).bindProgressDialog(this).doOnSuccess {
            dispatchSelectedVoice()
        }
            .doOnError {
                errorEventSubject.setEvent(it)
            }
            .subscribeBy(onError = { NuguLogger.logException(it) }).addTo(destroyDisposables)
    }

    fun onVoiceClicked(itemId: String) {
        // Unknown ids are ignored. For a match, an expired voice also fires purchasedVoiceEvent
        // before the selection changes.
        voiceListLiveData.value?.find { it.id == itemId }?.let {
            if (it.isExpired) _purchasedVoiceEvent.setEvent(it)
            _selectedVoiceId.value = itemId
        }
    }

    enum class NicknameValidation {
        TOO_LONG,
        NON_HANGUL,
        OK
    }
}
