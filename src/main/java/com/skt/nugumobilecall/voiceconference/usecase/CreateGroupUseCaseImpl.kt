/*
 * Creates a group by passing the name and selected contacts to
 * VoiceConferenceRepository.createGroup unchanged. It adds no validation, so an empty name or an
 * empty member list reaches the repository as given.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceGroupContent
import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Single

class CreateGroupUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : CreateGroupUseCase {

    override fun execute(
        groupName: String,
        members: List<SelectedContact>
    ): Single<VoiceConferenceGroupContent> {
        return repository.createGroup(groupName, members)
    }
}
