/*
 * Base for TTS directives that sets the namespace to TTS and both versions to 1.0.
 */
package com.skt.nugumobilebase.nugusdk.capability.tts.directive

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.capability.base.directive.Directive

@Keep
abstract class TtsDirective : Directive() {
    override val namespace: String get() = "TTS"

    override val capabilityVersion: String get() = "1.0"

    /**
     * Built from the runtime class name, so a Speak instance gives "TTS.Speak".
     */
    val type: String = "TTS." + javaClass.simpleName

    val version: String = "1.0"
}
