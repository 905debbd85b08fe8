package com.skt.nugumobilecall.ui.home.contacts.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.home.contacts.model.Contact

class ContactMapper {

    /**
     * The first mdns entry supplies number, profile, invited and valid, so an empty list throws.
     * Activation and recentActivated are true if any entry has them.
     */
    fun toContact(from: ContactEntity): Contact {
        return Contact(
            contactId = from.id,
            contactName = from.nickname ?: "",
            displayNumber = from.mdns.first().displayMdn ?: "",
            blocked = from.block,
            profile = from.mdns.first().profile,
            recentActivated = from.mdns.any { it.recentActivated },
            activation = from.mdns.any { it.activation },
            groupCallAvailable = from.groupCallAvailable == true,
            isInvited = from.mdns.first().invited,
            nicknameChangeRequired = from.nicknameChangeRequired,
            isValid = from.mdns.first().valid
        )
    }
}
