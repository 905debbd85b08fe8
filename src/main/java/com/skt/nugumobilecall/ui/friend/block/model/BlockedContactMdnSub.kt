/*
 * Holds one extra-number row, tied to its contact by id.
 */
package com.skt.nugumobilecall.ui.friend.block.model

data class BlockedContactMdnSub(
    val id: String,
    val mdn: String,
    val isLast: Boolean
)
