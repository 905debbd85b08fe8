/*
 * Bundles contact entities with an appUUID and a memberChanged flag, and none of its fields may be
 * null.
 */
package com.skt.nugumobilecall.contact.data.model

import androidx.annotation.Keep
import com.skt.nugumobilecall.contact.domain.model.ContactEntity

@Keep
data class ContactListResponse(
    val appUUID: String,
    val content: List<ContactEntity>,
    val memberChanged: Boolean
)
