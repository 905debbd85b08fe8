/*
 * Copies contacts field by field between the domain ContactEntity and the Room ContactRecord,
 * carrying the same thirteen properties in both directions. toRecord is used before storage and
 * toEntity after reading.
 */
package com.skt.nugumobilecall.contact.data.room

import com.skt.nugumobilecall.contact.domain.model.ContactEntity

internal class ContactEntityMapper {
    /**
     * Both mappings pass named arguments, so a property added to either class needs a matching
     * line in each function for its value to cross over.
     */
    fun toRecord(entity: ContactEntity): ContactRecord = ContactRecord(
            block = entity.block,
            deviceId = entity.deviceId,
            pocImage = entity.pocImage,
            userId = entity.userId,
            duplicates = entity.duplicates,
            friend = entity.friend,
            groupCallAvailable = entity.groupCallAvailable,
            id = entity.id,
            hidden = entity.hidden,
            mdns = entity.mdns,
            nickname = entity.nickname,
            nicknameChangeRequired = entity.nicknameChangeRequired,
            type = entity.type
    )

    fun toEntity(contact: ContactRecord): ContactEntity = ContactEntity(
            block = contact.block,
            deviceId = contact.deviceId,
            pocImage = contact.pocImage,
            userId = contact.userId,
            duplicates = contact.duplicates,
            friend = contact.friend,
            groupCallAvailable = contact.groupCallAvailable,
            id = contact.id,
            hidden = contact.hidden,
            mdns = contact.mdns,
            nickname = contact.nickname,
            nicknameChangeRequired = contact.nicknameChangeRequired,
            type = contact.type
    )
}
