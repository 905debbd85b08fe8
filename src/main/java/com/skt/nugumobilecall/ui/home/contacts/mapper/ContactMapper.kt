/*
 * Maps a domain ContactEntity to the Contact model shown in the home contacts list.
 */
package com.skt.nugumobilecall.ui.home.contacts.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.home.contacts.model.Contact

class ContactMapper {

    fun toContact(from: ContactEntity): Contact {
        // If mdns is empty, first() throws NoSuchElementException. The number, profile, invite and
        // validity fields come from the first entry only, while both activation flags are true if
        // any entry sets them.
        return Contact(
            id = from.id,
            name = from.nickname ?: "",
            displayNumber = from.mdns.first().displayMdn ?: "",
            isBlocked = from.block,
            profileImageUrl = from.mdns.first().profile,
            recentlyActivated = from.mdns.any { it.recentActivated },
            isNuguCallUser = from.mdns.any { it.activation },
            groupCallAvailable = from.groupCallAvailable == true,
            isInvited = from.mdns.first().invited,
            isNicknameChangeRequired = from.nicknameChangeRequired,
            isMdnValid = from.mdns.first().valid
        )
    }
}
