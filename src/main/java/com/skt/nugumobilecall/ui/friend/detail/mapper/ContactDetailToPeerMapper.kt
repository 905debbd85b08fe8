/*
 * Converts a contact detail into a call Peer, passing displayNumber as two consecutive arguments
 * and null as the second and last arguments.
 */
package com.skt.nugumobilecall.ui.friend.detail.mapper

import com.skt.nugumobilecall.ui.call.model.Peer
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail

class ContactDetailToPeerMapper {
    fun map(detail: ContactDetail): Peer {
        return Peer(
            detail.uri,
            null,
            detail.profileImageUrl,
            detail.name,
            detail.displayNumber,
            detail.displayNumber,
            null
        )
    }
}
