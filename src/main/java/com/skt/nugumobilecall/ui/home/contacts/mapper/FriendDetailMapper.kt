/*
 * Maps a domain ContactEntity to the ContactDetail model used by the friend detail screen.
 */
package com.skt.nugumobilecall.ui.home.contacts.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail

class FriendDetailMapper {

    fun toFriendDetail(from: ContactEntity): ContactDetail {
        // Null friend and hidden flags default to false, while a null nickname stays null as the
        // name. Every number field is read from the first mdns entry, which throws on an empty
        // list; recentlyActivated is the exception and checks all entries.
        return ContactDetail(
            id = from.id,
            name = from.nickname,
            isBlocked = from.block,
            isFriend = from.friend ?: false,
            isHidden = from.hidden ?: false,
            isNicknameChangeRequired = from.nicknameChangeRequired,
            profileImageUrl = from.mdns.first().profile,
            recentlyActivated = from.mdns.any { it.recentActivated },
            isNuguCallUser = from.mdns.first().activation,
            isInviteable = from.mdns.first().inviteable,
            isInvited = from.mdns.first().invited,
            displayNumber = from.mdns.first().displayMdn ?: "",
            uri = from.mdns.first().uri,
            userId = from.mdns.first().userId,
            isMdnValid = from.mdns.first().valid
        )
    }
}
