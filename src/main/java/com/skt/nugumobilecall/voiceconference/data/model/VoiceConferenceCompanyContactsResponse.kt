/*
 * Wraps a list of company contact entities in a single contents field and carries nothing else.
 */
package com.skt.nugumobilecall.voiceconference.data.model

import androidx.annotation.Keep
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceCompanyContactEntity

@Keep
data class VoiceConferenceCompanyContactsResponse(
    val contents: List<VoiceConferenceCompanyContactEntity>,
)
