/*
 * Checks that a conference room exists through the repository and starts the call service for it
 * only if that lookup succeeds. execute reads the Triple as room id, domain and name, then fetches
 * the room by id. An HTTP 400 is mapped to ConferenceRoomNotActiveException, and other errors pass
 * through unchanged. On success it builds the room info from the given strings rather than from
 * the fetched room, starts the service, and reports completion only.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import android.content.Context
import com.skt.nugumobilecall.call.nuguCallServiceStartVoiceConferenceIntent
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.call.domain.model.ConferenceRoomInfo
import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotActiveException
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

class JoinUseCaseImpl(
    private val context: Context,
    private val repository: VoiceConferenceRepository
) : JoinUseCase {

    /**
     * Builds a conference call action from the info's id, domain and name, and starts the call
     * service with it through the voice conference intent.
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

    // Joins only when the room exists; a 400 response means the room is not active
    override fun execute(params: Triple<String, String, String>): Completable {
        val (confRoomId, confRoomDomain, conferenceRoomName) = params

        return repository.getRoom(confRoomId)
            .onErrorResumeNext {
                // Only 400 is mapped here, so a 404 reaches the caller as the raw HttpException,
                // unlike RoomDetailUseCaseImpl, which maps both codes.
                if (it is HttpException && it.code() == 400) {
                    Single.error<VoiceConferenceRoomEntity>(ConferenceRoomNotActiveException())
                } else {
                    Single.error<VoiceConferenceRoomEntity>(it)
                }
            }
            .doOnSuccess {
                // The fetched room entity is ignored; its arrival only gates the call. No
                // scheduler is set, so startCall runs on whatever thread the repository emits on.
                startCall(
                    ConferenceRoomInfo(
                        confRoomId,
                        confRoomDomain,
                        conferenceRoomName,
                        ""
                    )
                )
            }
            .ignoreElement()
    }

}
