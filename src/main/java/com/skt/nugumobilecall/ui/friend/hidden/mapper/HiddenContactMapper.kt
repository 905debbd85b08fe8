/*
 * Turns a contact entity into the row model for the hidden contacts list.
 */
package com.skt.nugumobilecall.ui.friend.hidden.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact

class HiddenContactMapper {
    fun map(from : ContactEntity) : HiddenContact {
        // Only the first number is used; with none, the profile is null and the flag false.
        val mdn = from.mdns.firstOrNull()
        return HiddenContact(from.id, mdn?.profile, from.nickname ?: "", mdn?.activation ?: false)
    }
}
