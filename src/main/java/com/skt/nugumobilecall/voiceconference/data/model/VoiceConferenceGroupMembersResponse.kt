/*
 * Pairs a list of contact entities with a separate list of plain strings held in invalidContents.
 */
package com.skt.nugumobilecall.voiceconference.data.model

import androidx.annotation.Keep
import com.skt.nugumobilecall.contact.domain.model.ContactEntity

@Keep
data class VoiceConferenceGroupMembersResponse(
    val contents: List<ContactEntity>,
    val invalidContents: List<String>,
)
