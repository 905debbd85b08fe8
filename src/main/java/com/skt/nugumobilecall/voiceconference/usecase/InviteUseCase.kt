/*
 * Contract for inviting people into a room. Params bundles the room id, the room password and the
 * invitees, and each InviteInfo carries a name and contact type plus an optional user id, device
 * id and phone number.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase
import com.skt.nugumobilecall.contact.domain.model.ContactEntity

interface InviteUseCase : CompletableUseCase<InviteUseCase.Params> {

    data class Params(
        val roomId: String,
        val roomPassword: String,
        val inviteInfoList: List<InviteInfo>
    )

    /**
     * mdn chooses the route in InviteUseCaseImpl: a null mdn goes to CallManager.inviteMember, and
     * a non-null one goes to the SMS invitation request.
     */
    data class InviteInfo(
        val userId: String?,
        val deviceId: String?,
        val name: String,
        val contactType: ContactEntity.ContactType,
        val mdn: String?
    )

}
