/*
 * Requires a phone number; the service type code defaults to null when omitted.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class RequestSmsAuthentication (
    val serviceTypeCode : String? = null,
    val phoneNumber : String
)
