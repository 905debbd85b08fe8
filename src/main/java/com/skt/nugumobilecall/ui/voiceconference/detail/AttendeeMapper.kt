/*
 * Converts contact entities into participant rows for the conference detail list, one row per
 * contact, in input order. Most fields are read from the first entry of the contact's mdns list.
 * For COM_PUB contacts, the user id and profile image come from the entity itself instead. A
 * contact can be called or invited when group calling is flagged, or when its first number passes
 * the cell-phone check after normalization.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import com.skt.nugumobilebase.ui2.isValidCellPhoneNumber
import com.skt.nugumobilebase.ui2.toNormalizedCellPhoneNumber
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.GroupDetailParticipant

class AttendeeMapper {

    /**
     * Only the first number is checked. An empty mdns list or a null mdn ends the safe-call chain
     * in null, which is not == true, so the result is false.
     */
    private fun hasValidMdn(entity: ContactEntity): Boolean =
        entity.mdns.firstOrNull()?.mdn?.toNormalizedCellPhoneNumber()?.isValidCellPhoneNumber() == true

    /**
     * A null nickname becomes an empty name, and a null type defaults to USER. A null
     * groupCallAvailable or activation reads as false.
     */
    private fun toAttendee(entity: ContactEntity): GroupDetailParticipant {
        return GroupDetailParticipant(
            contactId = entity.id,
            userId = getUserId(entity),
            deviceId = entity.deviceId,
            profileImage = getProfileImage(entity),
            name = entity.nickname ?: "",
            mdn = entity.mdns.firstOrNull()?.mdn,
            contactType = entity.type ?: ContactEntity.ContactType.USER,
            isConfCallAvailable = entity.groupCallAvailable == true,
            isNuguCallUser = entity.mdns.firstOrNull()?.activation == true,
            canCallOrInvite = entity.groupCallAvailable == true || hasValidMdn(entity),
        )
    }

    private fun getProfileImage(entity: ContactEntity) =
        if (entity.type == ContactEntity.ContactType.COM_PUB) {
            entity.pocImage
        } else {
            entity.mdns.firstOrNull()?.profile
        }

    private fun getUserId(entity: ContactEntity): String? =
        if (entity.type == ContactEntity.ContactType.COM_PUB) {
            entity.userId
        } else {
            entity.mdns.firstOrNull()?.userId
        }

    fun toAttendees(members: List<ContactEntity>): List<GroupDetailParticipant> {
        // Builds a new mutable list with one participant per member, so an empty input gives an
        // empty list.
        return members.mapTo(mutableListOf()) { toAttendee(it) }
    }
}
