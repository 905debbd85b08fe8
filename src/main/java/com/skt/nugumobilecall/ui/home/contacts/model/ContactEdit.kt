/*
 * An editable friend record: name can change in place, while the numbers and friendId stay fixed.
 */
package com.skt.nugumobilecall.ui.home.contacts.model

/**
 * A friend being edited on the friend detail screen (ContactEntityMapper builds it; the nickname
 * and number bindings read it). name is what the user types.
 */
data class ContactEdit(
    var name: String,
    val mdns: List<ContactEditMdn>,
    val friendId: String
) {
    data class ContactEditMdn(
        val displayMdn: String,
        val numberType: String,
        val isNuguCallUser: Boolean
    )
}
