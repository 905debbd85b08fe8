/*
 * Carries the receiver MDN strings together with a room name, a room password and a sender user
 * ID.
 */
package com.skt.nugumobilecall.voiceconference.data.model

import androidx.annotation.Keep

@Keep
data class VoiceConferenceInviteRequest(
    val receiverMdnList: List<String>,
    val roomName: String,
    val roomPassword: String,
    val senderUserId: String,
)
