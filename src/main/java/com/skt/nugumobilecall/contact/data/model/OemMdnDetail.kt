/*
 * Pairs one mdn string with its type, and both are non-null.
 */
package com.skt.nugumobilecall.contact.data.model

import androidx.annotation.Keep

@Keep
data class OemMdnDetail(
    val mdn: String,
    val type: String
)
