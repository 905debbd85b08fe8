/*
 * Carries a single user phone number, null by default.
 */
package com.skt.aladdin.ui.services.emergency.model

import androidx.annotation.Keep

@Keep
data class EmergencyUserPhoneNumber (
    val userPhoneNumber: String? = null
)
