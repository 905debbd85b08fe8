/*
 * Joins a conference room through CallManager and, once the join returns the room details, starts
 * the call service for that room. execute runs the join on the io scheduler and switches to the
 * main thread to build the conference call action and start the service. It then moves back to io,
 * drops the room info and signals completion only. The Context passed in is used only to start the
 * service.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import android.content.Context
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.nuguCallServiceStartVoiceConferenceIntent
import com.skt.nugumobilecall.call.domain.model.ConferenceRoomInfo
import com.skt.nugumobilecall.model.CallRequestAction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConfRoomJoinUseCaseImpl(
    private val context: Context
) : ConfRoomJoinUseCase {

    private fun joinConfRoom(roomId: String, mode: Int): Single<ConferenceRoomInfo> {
        return CallManager.joinConference(roomId, mode)
    }

    /**
     * Builds a conference call action from the room's id, domain and name, and hands it to the
     * call service through a start-service intent.
     */
    private fun startCall(info: ConferenceRoomInfo) {

        val callRequestAction = CallRequestAction.newConfCallAction(
            info.getConfRoomId(),
            info.getConfRoomDomain(),
            info.getConferenceRoomName()
        )

        context.startService(
            context.nuguCallServiceStartVoiceConferenceIntent(callRequestAction)
        )
    }

    // The call service is started on the main thread
    override fun execute(params: Pair<String, Int>): Completable {
        // If the join fails, doOnSuccess is skipped, so no service is started and the error
        // reaches the subscriber. Because of the second observeOn, completion is delivered on io,
        // so a caller that needs the UI thread must switch back itself.
        return joinConfRoom(params.first, params.second)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { confRoomInfo ->
                startCall(confRoomInfo)
            }.observeOn(Schedulers.io()).ignoreElement()
    }

}
