package com.skt.nugumobilecall.ui.home.contacts.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail

class FriendDetailMapper {

    /**
     * Fields other than recentActivated come from the first mdns entry only. An empty mdns list
     * makes first() throw NoSuchElementException. A null friend or hidden flag maps to false.
     */
    fun toFriendDetail(from: ContactEntity): ContactDetail {
        return ContactDetail(
            contactId = from.id,
            name = from.nickname,
            blocked = from.block,
            friend = from.friend ?: false,
            hidden = from.hidden ?: false,
            nicknameChangeRequired = from.nicknameChangeRequired,
            profile = from.mdns.first().profile,
            recentActivated = from.mdns.any { it.recentActivated },
            activation = from.mdns.first().activation,
            inviteable = from.mdns.first().inviteable,
            invited = from.mdns.first().invited,
            displayMdn = from.mdns.first().displayMdn ?: "",
            uri = from.mdns.first().uri,
            userId = from.mdns.first().userId,
            isValid = from.mdns.first().valid
        )
    }
}
