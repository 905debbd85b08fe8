/*
 * Serializable type with setters for video and audio enabled flags.
 */
package app.call.model

import java.io.Serializable

/**
 * CallFlags
 */
class CallFlags : Serializable {
    fun setVideoEnabled(enabled: Boolean) {}
    fun setAudioEnabled(enabled: Boolean) {}
}
