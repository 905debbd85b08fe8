/*
 * Serializable type exposing a setter for the muted flag.
 */
package app.call.model

import java.io.Serializable

/**
 * MuteState
 */
class MuteState : Serializable {
    fun setMuted(muted: Boolean) {}
}
