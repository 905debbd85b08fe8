/*
 * Wraps one page of phone number formats together with its paging counters.
 */
package com.skt.aladdin.ui.services.emergency.model

import androidx.annotation.Keep

/**
 * Every field is nullable; flags default to false and counts to 0.
 */
@Keep
data class EmergencyPhoneNumberFormatList(
    val content: List<EmergencyPhoneNumberFormat>? = null,
    val first: Boolean? = false,
    val last: Boolean? = false,
    val number: Int? = 0,
    val numberOfElements: Int? = 0,
    val size: Int? = 0,
    val totalElements: Int? = 0,
    val totalPages: Int? = 0
)
