/*
 * Holds a group with its members, and count is a separate field that is not computed from members.
 */
package com.skt.nugumobilecall.voiceconference.domain.model

import androidx.annotation.Keep

import com.skt.nugumobilecall.contact.domain.model.ContactEntity

@Keep
data class VoiceConferenceGroupContent(
    val groupId: String,
    val groupName: String,
    val members: List<ContactEntity>,
    val count: Int
)
