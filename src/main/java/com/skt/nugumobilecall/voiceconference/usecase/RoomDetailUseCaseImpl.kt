/*
 * Loads one conference room by id from the repository and turns certain HTTP failures into a
 * domain exception. A retrofit HttpException with code 404 or 400 becomes
 * ConferenceRoomNotActiveException. Every other error, including other HTTP codes such as 500 and
 * non-HTTP failures, is re-emitted as is, and a successful room passes through unchanged.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotActiveException
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity
import io.reactivex.Single
import retrofit2.HttpException

class RoomDetailUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : RoomDetailUseCase {

    // A 404 or 400 response means the room is not active
    override fun execute(param: String): Single<VoiceConferenceRoomEntity> =
        repository.getRoom(param).onErrorResumeNext {
            if (it is HttpException && (it.code() == 404 || it.code() == 400)) {
                Single.error<VoiceConferenceRoomEntity>(ConferenceRoomNotActiveException())
            } else {
                Single.error<VoiceConferenceRoomEntity>(it)
            }
        }

}
