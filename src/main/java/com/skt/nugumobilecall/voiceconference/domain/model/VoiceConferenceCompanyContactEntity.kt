/*
 * A plain data class for one company contact, where only pocImage may be null, and @Keep protects
 * it from shrinking.
 */
package com.skt.nugumobilecall.voiceconference.domain.model

import androidx.annotation.Keep

@Keep
data class VoiceConferenceCompanyContactEntity(
    val contactId: String,
    val deviceGroupAddress: String,
    val deviceGroupName: String,
    val deviceId: String,
    val deviceName: String,
    val pocImage: String?,
    val userId: String
)
