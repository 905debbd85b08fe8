/*
 * Turns a contact into an invite row. A missing nickname becomes empty. The row is a Nugu user if
 * any number is activated and invited if any number is invited. Only inviteable numbers are kept
 * as details.
 */
package com.skt.nugumobilecall.ui.contact.invite.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.contact.invite.model.InviteListItem

/**
 * 연락처를 초대리스트 정보로 변환한다.
 */
class InviteListItemMapper(
    private val mdnDetailMapper: InviteMdnDetailMapper
) {
    fun toInviteListItem(contact: ContactEntity): InviteListItem {
        return InviteListItem(contact.id,
            contact.nickname ?: "",
            contact.mdns.any { it.activation },
            contact.mdns.any { it.invited },
            contact.mdns
                .filter { it.inviteable }
                .map { mdnDetailMapper.toInviteMdnDetail(it) })
    }
}
