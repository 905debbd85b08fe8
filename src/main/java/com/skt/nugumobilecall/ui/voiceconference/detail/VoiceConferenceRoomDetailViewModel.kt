/*
 * Loads one conference room by id, keeps the loaded entity for joining, and exposes its name,
 * sorted participants and a loading flag to the room screen. openRoom must come first: it sets the
 * name and starts the load, and joinRoom does nothing until a load has stored room. Joining runs
 * the join use case on the io scheduler and reports back on the main thread. Both flows post
 * failures to errorEventSubject and also report them, and both subscriptions are added to
 * destroyDisposables.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant
import com.skt.nugumobilecall.voiceconference.usecase.JoinUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomDetailUseCase
import com.skt.nugumobilecall.extension.displayNameOrUnknown
import com.skt.nugumobilecall.util.KoreanSearch
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 방 상세 UI 상태 관리 ViewModel.
 *
 * 노출 데이터:
 *  - [roomName]   : 회의 이름 — [openRoom] 인자로 설정
 *  - [attendees]   : 참여자 목록
 *  - [loading]: 로딩 인디케이터
 *
 * 동작:
 *  - [openRoom]      : roomId로 상세 정보 1회 로드. 실패 시 에러 이벤트 발행.
 */
class VoiceConferenceRoomDetailViewModel(
    private val getVoiceConferenceRoomUseCase: RoomDetailUseCase,
    private val joinInProgressVoiceConferenceUseCase: JoinUseCase,
) : BaseViewModel() {

    /**
     * Set only when a load succeeds; joinRoom does nothing until then.
     */
    private var room: VoiceConferenceRoomEntity? = null

    // 회의 이름 — openRoom 인자로 설정, 참여 요청 시 제목으로 전달
    private val mutableRoomName = MutableLiveData<String>()
    val roomName: LiveData<String> = mutableRoomName

    private val mutableAttendees = MutableLiveData<List<RoomDetailParticipant>>()
    val attendees: LiveData<List<RoomDetailParticipant>> = mutableAttendees

    /**
     * Starts true so the indicator shows before the first load finishes.
     */
    private val mutableLoading = MutableLiveData<Boolean>(true)
    val loading: LiveData<Boolean> = mutableLoading

    // 참여 성공 이벤트
    private val mutableJoinSuccess = EventSubject<Unit>()
    val joinSuccess: EventLiveData<Unit> = mutableJoinSuccess

    private val attendeeMapper = RoomAttendeeMapper()

    private fun loadRoom(roomId: String) {
        // No scheduler is applied here, yet doOnSuccess and doOnError assign LiveData.value, which
        // Android allows only on the main thread, so the use case's Single has to emit there.
        getVoiceConferenceRoomUseCase.execute(roomId)
            .map { loadedRoom ->
                this@VoiceConferenceRoomDetailViewModel.room = loadedRoom
                // room is stored before the list is built, so joinRoom can use it even if mapping
                // or sorting later fails. Sorting traced: two attendees named 나 and 가 with equal
                // channel status and group type end as 가 then 나, while one with an earlier channel
                // status comes before both whatever its name.
                loadedRoom.participants
            }
            .doOnSuccess { participants ->
                mutableLoading.value = false
                // 1단계: 표시 이름 기준 정렬
                val nameSorted = attendeeMapper.toAttendees(participants).sortedWith { o1, o2 ->
                    KoreanSearch.compareNames(o1.name.displayNameOrUnknown(), o2.name.displayNameOrUnknown())
                }
                // 2단계: 채널 상태 → 그룹 타입 정렬(enum 정의 순서) — stable sort로 섹션 내 이름순 유지
                mutableAttendees.value = nameSorted.sortedWith(
                    compareBy(
                        { it.channelStatus },
                        { it.groupType },
                    )
                )
            }
            .doOnError {
                // On a load failure, hide the indicator first, then publish the error through
                // errorValue.
                mutableLoading.value = false
                errorEventSubject.postEvent(it)
            }.subscribeBy({
                // Reports the same failure again: doOnError does not consume the error, and
                // without this onError handler RxJava would send it to its global error handler.
                NuguLogger.reportError(it)
            }).addTo(destroyDisposables)
    }

    /**
     * 방 상세를 표시한다.
     *
     * @param roomId 방 ID
     * @param roomName 방 이름
     */
    fun openRoom(
        roomId: String,
        roomName: String,
    ) {
        // The name is set before loading starts, so it is available even if the load fails;
        // joinRoom sends it as the title.
        this@VoiceConferenceRoomDetailViewModel.mutableRoomName.value = roomName
        // Each call starts a new load without cancelling an earlier one; if two overlap, whichever
        // finishes last decides room and the attendee list.
        loadRoom(roomId)
    }

    /**
     * 진행 중인 회의에 참여를 요청한다. 성공 시 [joinSuccess] 이벤트를 발행한다.
     */
    fun joinRoom() {
        // Logged before the guards below, so the click is recorded even when the join does not
        // run.
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.refTag050)
        // Returns without any event if no room has loaded yet or it has no id or conferenceDomain.
        val conferenceId = room?.id ?: return
        val conferenceDomain = room?.conferenceDomain ?: return
        // Falls back to an empty title if openRoom never set a name.
        val title = mutableRoomName.value ?: ""

        // Triple order is (conference id, domain, title).
        joinInProgressVoiceConferenceUseCase.execute(Triple(conferenceId, conferenceDomain, title))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .doOnComplete {
                // Runs on the main thread because of observeOn; when the use case fails nothing is
                // posted here and only errorEventSubject gets the error.
                mutableJoinSuccess.postEvent(Unit)
            }
            .doOnError(errorEventSubject::postEvent)
            .subscribeBy({
                NuguLogger.reportError(it)
            }).addTo(destroyDisposables)
    }
}
