/*
 * Holds one friend's display data and status flags as immutable values, and orders friends by name
 * through KoreanSearch.compareNames.
 */
package com.skt.nugumobilecall.ui.home.contacts.model

import com.skt.nugumobilecall.util.KoreanSearch

/**
 * A friend row of the contact list (ContactMapper builds it from a ContactEntity; the contact row
 * bindings read it; the list sorts it by name).
 */
data class Contact(
    val id: String,
    val name: String,
    val displayNumber: String,
    val isBlocked: Boolean,
    val profileImageUrl: String?,
    val recentlyActivated: Boolean,
    val isNuguCallUser: Boolean,
    val groupCallAvailable: Boolean,
    val isInvited: Boolean,
    val isNicknameChangeRequired: Boolean,
    val isMdnValid: Boolean
) : Comparable<Contact> {
    /**
     * Only name is compared. Two different friends with the same name therefore compare as 0,
     * while data class equals still tells them apart.
     */
    override fun compareTo(other: Contact) = KoreanSearch.compareNames(name, other.name)
}
