/*
 * Text-to-speech directive that carries text, format and play stack control, plus its own token.
 */
package com.skt.nugumobilebase.nugusdk.capability.tts.directive

import androidx.annotation.Keep
import h.uuid.UuidFactory

@Keep
data class Speak(
    val playServiceId: String?,
    val playStackControl: PlayStackControl,
    val charge: String,
    val format: String,
    val text: String
) : TtsDirective() {

    val token: String

    init {
        // Each instance gets a new time-based token; since it is not a constructor property,
        // equals ignores it.
        token = UuidFactory.timeBased().toHexString()
    }
}
