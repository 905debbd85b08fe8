/*
 * Bundles three non-null strings: an encrypted client secret, a nonce value and a state id.
 */
package com.skt.aladdin.model.network.auth.tid

import androidx.annotation.Keep

@Keep
data class TidVerification(
    val encryptClientSecret: String,
    val nonceValue: String,
    val stateId: String
)
