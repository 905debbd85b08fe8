/*
 * Converts a stored contact into the blocked-list model. The first number feeds the main row, and
 * the remaining numbers with a non-blank mdn become sub rows.
 */
package com.skt.nugumobilecall.ui.friend.block.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.friend.block.model.BlockedContact
import com.skt.nugumobilecall.ui.friend.block.model.BlockedContactMdnSub

class BlockedContactMapper {
    fun toBlockedContact(from: ContactEntity): BlockedContact {
        return BlockedContact(
            id = from.id,
            profile = from.mdns.firstOrNull()?.profile,
            isNuguCallUser = from.mdns.first().activation,
            name = from.nickname ?: "",
            mdn = from.mdns.firstOrNull()?.displayMdn?.trim() ?: "",
            mdnSubList = buildMdnSubList(from)
        )
    }

    private fun buildMdnSubList(entity: ContactEntity): List<BlockedContactMdnSub> {
        // With zero or one number there is nothing after the first, so there are no sub rows.
        if (entity.mdns.size < 2) return emptyList()

        return entity.mdns
            .subList(1, entity.mdns.size)
            .filter { !it.mdn.isNullOrBlank() }
            .map {
                BlockedContactMdnSub(
                    id = entity.id,
                    mdn = it.displayMdn?.trim() ?: "",
                    isLast = entity.mdns.last().displayMdn == it.displayMdn ?: ""
                )
            }
    }
}
