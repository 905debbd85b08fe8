/*
 * Builds a contact search row from a stored contact, taking the picture and displayed number from
 * its first number entry, or null for both when it has none.
 */
package com.skt.nugumobilecall.ui.contact.search.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem

class SearchResultMapper {
    fun toSearchResultItem(entity: ContactEntity) = SearchResultItem(
        contactId = entity.id,
        profileImageUrl = entity.mdns.firstOrNull()?.profile,
        name = entity.nickname,
        mdn = entity.mdns.firstOrNull()?.displayMdn
    )
}
