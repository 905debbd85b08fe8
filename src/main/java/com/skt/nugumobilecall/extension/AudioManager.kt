/*
 * Tells whether a call is active by mapping the audio manager's raw mode through
 * AudioMode.fromCode and accepting either in-call or in-communication mode.
 */
package com.skt.nugumobilecall.extension

import android.media.AudioManager

fun AudioManager.hasVoipCall(): Boolean {
    return when (voipCallState()) {
        AudioMode.MODE_IN_CALL -> true
        AudioMode.MODE_IN_COMMUNICATION -> true
        else -> false

    }
}

fun AudioManager.voipCallState(): AudioMode {
    return AudioMode.fromCode(mode)
}
