/*
 * Wraps the AudioManager mode integers in an enum so a raw mode code can be mapped back to a named
 * value.
 */
package com.skt.nugumobilecall.extension

import android.media.AudioManager

enum class AudioMode(val code: Int) {
    MODE_INVALID(AudioManager.MODE_INVALID),
    MODE_CURRENT(AudioManager.MODE_CURRENT),
    MODE_NORMAL(AudioManager.MODE_NORMAL),
    MODE_RINGTONE(AudioManager.MODE_RINGTONE),
    MODE_IN_CALL(AudioManager.MODE_IN_CALL),
    MODE_IN_COMMUNICATION(AudioManager.MODE_IN_COMMUNICATION);

    companion object {
        /**
         * Searches the six entries in declaration order; a code matching none of them yields
         * MODE_INVALID.
         */
        fun fromCode(code: Int): AudioMode = values().firstOrNull {
            it.code == code
        } ?: MODE_INVALID
    }
}
