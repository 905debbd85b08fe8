/*
 * One contact with block, friend and hidden flags, an id, a nickname, duplicates and mdns entries.
 */
package com.skt.nugumobilecall.contact.data.model

import androidx.annotation.Keep

@Keep
data class OemContact(
    val block: Boolean,
    val duplicates: List<String>,
    val friend: Boolean,
    val hidden: Boolean,
    val id: Long,
    val mdns: List<OemMdnDetail>,
    val nickname: String
)
