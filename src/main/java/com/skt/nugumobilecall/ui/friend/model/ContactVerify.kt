/*
 * Wraps a nullable list of per-number verification results, each carrying activation and
 * availability flags plus the original number.
 */
package com.skt.nugumobilecall.ui.friend.model

import androidx.annotation.Keep

@Keep
data class ContactVerify(val content: List<ContactVerifyContent>? = null) {

    @Keep
    data class ContactVerifyContent(val activation: Boolean,
                                    val available: Boolean,
                                    val mdn: String?,
                                    val originalMdn: String)
}
