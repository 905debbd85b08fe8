/*
 * Publishes conference room status as RoomInfo values holding a room id, a connected count and a
 * total count. Subscribing to invoke starts two local broadcast listeners. One turns each
 * room-notify payload directly into a RoomInfo. The other fetches the room from the API on each
 * reinvite-completed broadcast and counts the answered participants. Both feed one shared subject,
 * and their subscriptions sit in one shared CompositeDisposable that is cleared when the
 * downstream subscription is disposed.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.skt.nugumobilebase.ui2.localBroadcastReceiver
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.voiceconference.usecase.RoomInfoUseCase.RoomInfo
import com.skt.nugumobilecall.voiceconference.data.network.VoiceConferenceApi
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceParticipant
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.call.model.MediaDirectionHolder
import app.call.model.FeedbackIntents

class VoiceConferenceRoomInfoRepository(
    private val applicationContext: Context,
    private val voiceConferenceApi: VoiceConferenceApi
) : RoomInfoUseCase {
    /**
     * The subject keeps no replay, so a subscriber sees only RoomInfo values emitted after it
     * subscribes.
     */
    private val roomInfoSubject = PublishSubject.create<RoomInfo>()
    /**
     * Holds the listeners and each per-broadcast room fetch, and is cleared rather than disposed
     * so a later subscription can reuse it.
     */
    private val disposables = CompositeDisposable()

    private fun observeNotify(): Observable<Intent> =
        applicationContext
            .localBroadcastReceiver(IntentFilter(FeedbackIntents.getConfcallRoomNotifyAction()))
            .doOnNext { intent ->
                val rtcEvent = (intent.getSerializableExtra(FeedbackIntents.getExtraKey()) as? MediaDirectionHolder)?.direction
                NuguLogger.debug("confcall: confId: ${rtcEvent?.callId}")
                NuguLogger.debug("confcall: event type: ${rtcEvent?.state}")
                NuguLogger.debug("confcall: connected user count: ${rtcEvent?.mediaCode}")
                NuguLogger.debug("confcall: total user count: ${rtcEvent?.statusCode}")
                // Missing extras fall back to an empty id and zero counts, so a RoomInfo is still
                // emitted. mediaCode fills the connected count and statusCode the total, as the
                // log labels above show.
                roomInfoSubject.onNext(RoomInfo(rtcEvent?.callId ?: "", rtcEvent?.mediaCode ?: 0, rtcEvent?.statusCode ?: 0))
            }

    private fun observeReinvite(roomId: String): Observable<Intent> =
        applicationContext
            .localBroadcastReceiver(IntentFilter(FeedbackIntents.getReinviteCompletedAction()))
            .doOnNext {
                // Each broadcast starts a new fetch, whose disposable joins the shared set so that
                // disposing downstream also cancels any pending fetch.
                voiceConferenceApi.getRoom(roomId)
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        val total = it.participants.size
                        // Only ANSWERED participants count as connected, so 4 participants with 3
                        // answered emit RoomInfo(roomId, 3, 4).
                        val connected = it.participants.count { participant -> participant.channelStatus == VoiceConferenceParticipant.ChannelStatus.ANSWERED }
                        roomInfoSubject.onNext(RoomInfo(roomId, connected, total))
                    }
                    .subscribeBy(
                        onError = NuguLogger::logException
                    )
                    .addTo(disposables)
            }


    override fun invoke(roomId: String): Observable<RoomInfo> {
        return roomInfoSubject
            .doOnSubscribe {
                observeNotify()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = NuguLogger::logException
                    )
                    .addTo(disposables)

                // roomId is used only by the reinvite path, while the notify path takes its id
                // from each broadcast.
                observeReinvite(roomId)
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = NuguLogger::logException
                    )
                    .addTo(disposables)
            }
            .doOnDispose {
                // Clearing stops both listeners and any in-flight fetches but leaves the subject
                // open, so a later subscription starts fresh listeners.
                disposables.clear()
            }
    }
}
