/*
 * Serializable type with setters for note, answered, muted, title and enabled state.
 */
package app.call.model

import java.io.Serializable

/**
 * FeedbackSettings
 */
class FeedbackSettings : Serializable {
    fun setNote(note: String?) {}
    fun setAnswered(answered: Boolean) {}
    fun setMuted(muted: Boolean) {}
    fun setTitle(title: String?) {}
    fun setEnabled(enabled: Boolean) {}
}
