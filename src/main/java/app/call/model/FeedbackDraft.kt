/*
 * Serializable type with setters for a nullable title, message and flagged value.
 */
package app.call.model

import java.io.Serializable

/**
 * FeedbackDraft
 */
class FeedbackDraft : Serializable {
    fun setTitle(title: String?) {}
    fun setMessage(message: String?) {}
    fun setFlagged(flagged: Boolean?) {}
}
