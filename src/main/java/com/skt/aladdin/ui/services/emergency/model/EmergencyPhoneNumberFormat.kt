/*
 * Holds one phone number split into country code, code lengths, national number, number type and
 * raw input.
 */
package com.skt.aladdin.ui.services.emergency.model

import androidx.annotation.Keep

@Keep
data class EmergencyPhoneNumberFormat (
    val countryCode: Int? = 0,
    val lengthOfGeographicalAreaCode: Int? = 0,
    val lengthOfNationalDestinationCode: Int? = 0,
    val nationalNumber: Long? = 0,
    val numberType: String? = null,
    val rawInput: String? = null
)
