/*
 * Serializable call result: summary, description, result code -1 and error NONE by default.
 */
package app.call.model

import java.io.Serializable

/**
 * CallFeedbackResult
 */
class CallFeedbackResult : Serializable {
    var summary = ""
    var description = ""
    var resultCode = -1
    var errorType = ErrorCode.NONE

    fun setNote(note: String) {}

    fun setEnabled(enabled: Boolean) {}
}
