/*
 * Pairs a participant's display name with an optional profile image.
 */
package com.skt.nugumobilecall.ui.voiceconference.history.item

data class Participant(
    val profileImage: String?,
    val name: String
)
