/*
 * Describes one number of a contact with its status flags; invited is the only var, so it alone
 * can change after creation.
 */
package com.skt.nugumobilecall.contact.domain.model

import androidx.annotation.Keep

@Keep
data class ContactMdnDetail(
    val activation: Boolean,
    val displayMdn: String?,
    val inviteable: Boolean,
    var invited: Boolean,
    val mdn: String?,
    val profile: String?,
    val recentActivated: Boolean,
    val type: ContactMdnType?,
    val uri: String?,
    val userId: String?,
    val valid: Boolean,
)
