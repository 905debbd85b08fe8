/*
 * Contract for creating a voice conference group from a name and the selected contacts; it returns
 * the created group's content.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceGroupContent
import io.reactivex.Single

interface CreateGroupUseCase {

    fun execute(
        groupName: String,
        members: List<SelectedContact>
    ): Single<VoiceConferenceGroupContent>
}
