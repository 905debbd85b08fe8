/*
 * Contract that fetches the voice conference groups response as a Single.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupsResponse
import io.reactivex.Single

interface GroupsUseCase {

    fun get(): Single<VoiceConferenceGroupsResponse>

}
