/*
 * Holds one call's direction, missed flag, and preformatted time and duration texts.
 */
package com.skt.nugumobilecall.ui.voiceconference.history.item

data class CallEntry(
    val direction: CallDirection,
    val isMissedCall: Boolean,
    val time: String,
    val durationTime: String
) {
    enum class CallDirection {
        SEND, RECEIVE
    }
}
