/*
 * Fetches the groups by calling the repository's getRooms with its flag set to true, and returns
 * that Single unchanged with no scheduler added.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupsResponse
import io.reactivex.Single

class GroupsUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : GroupsUseCase {

    override fun get(): Single<VoiceConferenceGroupsResponse> {
        return repository.getRooms(true)
    }

}
