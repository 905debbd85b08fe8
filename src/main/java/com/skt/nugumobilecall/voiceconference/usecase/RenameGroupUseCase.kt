/*
 * Input for renaming one voice conference group: the group's id and its new name.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase

interface RenameGroupUseCase : CompletableUseCase<RenameGroupUseCase.Params> {

    data class Params(
        val groupId: String,
        val groupName: String
    )
}
