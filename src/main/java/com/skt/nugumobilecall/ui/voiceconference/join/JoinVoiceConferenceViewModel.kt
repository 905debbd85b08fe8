/*
 * Joins a voice conference room using two text fields that the view writes into. joinRoom reads
 * roomName and headCount, runs the join use case on an IO thread, and moves back to the main
 * thread. It reports progress through loading and the outcome through one-shot events.
 */
package com.skt.nugumobilecall.ui.voiceconference.join

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.voiceconference.usecase.ConfRoomJoinUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class JoinVoiceConferenceViewModel(
    joinVoiceConferenceUseCase: ConfRoomJoinUseCase
) : BaseViewModel() {
    private val useCase = joinVoiceConferenceUseCase

    private val loadingValue = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = loadingValue

    private val joinSuccessEvent = EventSubject<Unit>()
    val joinSuccess: EventLiveData<Unit> = joinSuccessEvent

    /**
     * Both inputs start empty. joinRoom sends nothing until headCount parses as an Int, so "5" is
     * sent but "5 people" is not.
     */
    val roomName = MutableLiveData("")

    val headCount = MutableLiveData("")

    /**
     * The room name is sent with a fixed prefix, paired with the parsed count. The subscription is
     * kept in destroyDisposables so it ends along with the view model.
     */
    fun joinRoom() {
        // Nothing is sent while either field is null or the head count is not a number.
        roomName.value?.let { roomNameValue ->
            headCount.value?.toIntOrNull()?.let { headCountValue ->
                useCase.execute(
                    "KR$roomNameValue" to headCountValue
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        loadingValue.value = true
                    }
                    .doFinally {
                        // doFinally clears the flag after completion, after an error and after
                        // disposal. Errors are also handed to errorEventSubject for the UI and
                        // then logged by subscribeBy, so no error goes unhandled.
                        loadingValue.value = false
                    }
                    .doOnComplete {
                        joinSuccessEvent.setEvent(Unit)
                    }
                    .doOnError(errorEventSubject::setEvent)
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
            }
        }
    }
}
