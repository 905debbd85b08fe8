/*
 * Holds the main row data for one blocked contact, plus its extra numbers.
 */
package com.skt.nugumobilecall.ui.friend.block.model

data class BlockedContact(
    val id: String,
    val profile: String?,
    val isNuguCallUser: Boolean,
    val name: String,
    val mdn: String,
    val mdnSubList: List<BlockedContactMdnSub>
)
