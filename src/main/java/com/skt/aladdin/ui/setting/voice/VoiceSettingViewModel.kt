/*
 * Loads a voice catalogue and the current voice code through the repository, maps the network
 * models into UI items, and exposes the results as LiveData and event streams. loadVoices stores
 * deviceId, zips the voice code with the categories, and then marks the voice whose code matches
 * as selected. Categories are fetched remotely only while the cached voiceCategories value is null
 * or empty. updateVoiceSelection either emits a ticket agent code for a voice that needs an active
 * ticket, or sends the new code to the repository, selecting the voice at subscription and
 * restoring the previous one on error.
 */
package com.skt.aladdin.ui.setting.voice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceCategory
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceItem
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import com.skt.aladdin.ui.setting.voice.network.model.VoiceCategory
import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class VoiceSettingViewModel(
    private val nuguVoiceApi: NuguVoiceRepository
) : BaseViewModel() {

    private val voiceCategories = MutableLiveData<List<NuguVoiceCategory>>()
    private val selectedVoice = MutableLiveData<NuguVoiceItem>()
    private val voiceCodeEvent = EventSubject<String>()
    private val defaultVoiceCode = EventSubject<String>()
    private val selectedVoiceId = EventSubject<String>()

    private var deviceId: String = ""

    fun getVoiceCodeEvent(): EventLiveData<String> {
        return voiceCodeEvent
    }

    fun getDefaultVoiceCode(): EventLiveData<String> {
        return defaultVoiceCode
    }

    fun getSelectedVoiceId(): EventLiveData<String> {
        return selectedVoiceId
    }

    fun getSelectedVoice(): LiveData<NuguVoiceItem> {
        return selectedVoice
    }

    fun getVoiceCategories(): LiveData<List<NuguVoiceCategory>> {
        return voiceCategories
    }

    fun postDefaultVoiceCode(category: NuguVoiceCategory) {
        // The first voice with a non-empty ticketAgentCode wins: with codes "" and "x" in that
        // order, "x" is emitted. If no voice has one, no event is sent.
        val voiceCode = category.voices.find { it.ticketAgentCode.isNotEmpty() }?.ticketAgentCode
        if (voiceCode != null) {
            defaultVoiceCode.setEvent(voiceCode)
        }
    }

    fun loadVoices(selectedVoiceCode : String, deviceId: String) {
        // Must be stored before the zip is built, because fetchCategoriesRemote reads deviceId
        // when it calls fetchVoices.
        this.deviceId = deviceId
        // Both sources must succeed. If either one errors, the error goes to errorEventSubject and
        // the logger, and the selection is left unchanged.
        Singles.zip(
            resolveVoiceCode(selectedVoiceCode),
            loadCategories()
        )
            .doOnSuccess { (code, categories) ->
                findAndSelectVoice(categories, code)
            }
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private fun resolveVoiceCode(selectedVoiceCode : String): Single<String> {
        // An empty code means the caller has no selection, so the code saved on the server is
        // fetched instead.
        return if (selectedVoiceCode.isEmpty()) {
            fetchVoiceCode()
        } else {
            Single.just(selectedVoiceCode)
        }
    }

    private fun loadCategories(): Single<List<NuguVoiceCategory>> {
        // An empty list returned by the server is not a usable cache, so the next load fetches
        // again.
        return if (isCategoriesEmpty()) {
            fetchCategoriesRemote()
        } else {
            Single.just(voiceCategories.value.orEmpty())
        }
    }

    /**
     * The first match in category order wins. If the code matches no voice, selectedVoice keeps
     * its previous value.
     */
    private fun findAndSelectVoice(categories: List<NuguVoiceCategory>, voiceCode: String) {
        for (category in categories) {
            for (voice in category.voices) {
                if (voice.code == voiceCode) {
                    selectedVoice.value = voice
                    return
                }
            }
        }
    }

    private fun isCategoriesEmpty(): Boolean = voiceCategories.value.isNullOrEmpty()

    private fun fetchVoiceCode(): Single<String> {
        return nuguVoiceApi.fetchVoiceSetting()
            .map { it.code }
    }

    private fun fetchCategoriesRemote(): Single<List<NuguVoiceCategory>> {
        return nuguVoiceApi.fetchVoices(deviceId)
            .map { response -> response.categories.map { mapCategory(it) } }
            .doOnSuccess { categories -> voiceCategories.value = categories }
    }

    private fun mapCategory(category: VoiceCategory): NuguVoiceCategory {
        return NuguVoiceCategory(
            name = category.name,
            voices = category.voices.map { mapVoice(it) }
        )
    }

    private fun mapVoice(voice: VoiceItem): NuguVoiceItem {
        return NuguVoiceItem(
            code = voice.code,
            name = voice.name,
            desc = voice.desc,
            sampleUrl = voice.preview.orEmpty(),
            thumbnailUrl = voice.thumb.orEmpty(),
            expireDate = voice.ticketExpireDate,
            isTicketRequired = voice.ticketRequired,
            isTicketActive = voice.ticketActive,
            ticketAgentCode = voice.ticketAgentCode,
            ticketComment = voice.ticketComment
        )
    }

    fun selectVoiceId(voiceItem: NuguVoiceItem) {
        // Emits the sample URL, not the voice code.
        selectedVoiceId.setEvent(voiceItem.sampleUrl)
    }

    fun updateVoiceSelection(voiceItem: NuguVoiceItem) {
        // Re-selecting the current voice (equal by equals) sends no request.
        if (selectedVoice.value == voiceItem) return
        val previousVoice = selectedVoice.value
        if (voiceItem.isTicketRequired && !voiceItem.isTicketActive) {
            // Voice needs an active ticket: keep the current selection and emit the ticket code
            selectedVoice.value = previousVoice
            voiceCodeEvent.setEvent(voiceItem.ticketAgentCode)
        } else {
            nuguVoiceApi.updateVoiceSetting(voiceItem.code)
                .doOnSubscribe {
                    // The voice is selected as soon as the update is subscribed, ahead of the
                    // server reply. The doOnError below restores previousVoice if the update
                    // fails.
                    selectedVoice.value = voiceItem
                }
                .doOnError {
                    selectedVoice.value = previousVoice
                }
                .doOnError(errorEventSubject::setEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }
}
