/*
 * Input for a use case that takes a contact id, its contact type and a target group id, and
 * completes without a result.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase
import com.skt.nugumobilecall.contact.domain.model.ContactEntity

interface AddMemberToGroupUseCase : CompletableUseCase<AddMemberToGroupUseCase.Params> {

    data class Params(
        val contactId: String,
        val groupId: String,
        val type: ContactEntity.ContactType
    )
}
