/*
 * Lists the audio output routes, each tagged with a StringIds code; NONE carries a null code.
 */
package com.skt.nugumobilecall.call.state

import com.skt.nugumobilecall.StringIds

enum class AudioRoute(
    val code: Int?,
) {
    SPEAKER_PHONE(StringIds.strLowerS),
    WIRED_HEADSET(StringIds.strLowerR),
    EARPIECE(StringIds.strLowerQ),
    BLUETOOTH(StringIds.strLowerP),
    NONE(null),
}
