/*
 * Display-ready row for one recent conference, with parallel lists of member names and profile
 * images.
 */
package com.skt.nugumobilecall.ui.voiceconference.history.item

data class RecentVoiceConferenceInfo(
    val title: String,
    val isOutgoingCall: Boolean,
    val isMissedCall: Boolean,
    val time: String,
    val durationTime: String,
    val memberNames: List<String>,
    val profileImageUrls: List<String>,
)
