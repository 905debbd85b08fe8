/*
 * Input for replacing a group's details in one call: its id, its name and the selected member
 * list, for a use case that completes without a result.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact

interface UpdateGroupUseCase : CompletableUseCase<UpdateGroupUseCase.Params> {

    data class Params(
        val groupId: String,
        val groupName: String,
        val members: List<SelectedContact>
    )
}
