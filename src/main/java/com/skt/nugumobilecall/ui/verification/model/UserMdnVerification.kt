/*
 * Verification result; callPlus is required, while the other fields default to null.
 */
package com.skt.nugumobilecall.ui.verification.model

import androidx.annotation.Keep

@Keep
data class UserMdnVerification(
    val domain: String? = null,
    val callToken: String? = null,
    val callPlus: Boolean
)
