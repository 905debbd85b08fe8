/*
 * Holds one contact with its numbers as a list of ContactMdnDetail entries; @Keep on the class and
 * enum keeps their names through code shrinking.
 */
package com.skt.nugumobilecall.contact.domain.model

import androidx.annotation.Keep

@Keep
data class ContactEntity(
    val block: Boolean,
    val deviceId: String?,
    val pocImage: String?,
    val userId: String?,
    val duplicates: List<String>?,
    val friend: Boolean?,
    val groupCallAvailable: Boolean?,
    val hidden: Boolean?,
    val id: String,
    val mdns: List<ContactMdnDetail>,
    val nickname: String?,
    val nicknameChangeRequired: Boolean,
    val type: ContactType?,
) {
    /**
     * The entity's type field is nullable, so a contact may have none of these values.
     */
    @Keep
    enum class ContactType {
        USER,
        GROUP,
        COM_PUB,
        BLOCK,
        HIDDEN
    }
}
