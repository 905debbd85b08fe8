/*
 * Carries the smsToken from authentication-number verification; @Keep preserves it from shrinking.
 */
package com.skt.aladdin.network.business.user

import androidx.annotation.Keep

@Keep
data class UserAuthResultResponse(
    val smsToken: String
)
