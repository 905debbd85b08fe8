/*
 * Holds one contact search row and sorts rows by name through KoreanSearch.compareNames, with a
 * missing name compared as an empty string.
 */
package com.skt.nugumobilecall.ui.contact.search.model

import com.skt.nugumobilecall.util.KoreanSearch

data class SearchResultItem(
    val contactId: String?,
    val profileImageUrl: String?,
    val name: String?,
    val mdn: String?
) : Comparable<SearchResultItem> {

    override fun compareTo(other: SearchResultItem): Int {
        return KoreanSearch.compareNames(name ?: "", other.name ?: "")
    }

}
