/*
 * Holds a token string and its expiry date as a string, both possibly null.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

@Keep
data class ResponseNuguAudienToken(
    val token: String? = null,
    val tokenExpireDt: String? = null
)
