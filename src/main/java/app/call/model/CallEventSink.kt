/*
 * Serializable event sink whose logging and debug-mode hooks all accept nullable arguments.
 */
package app.call.model

import java.io.Serializable

class CallEventSink : Serializable {
    fun logEvent(eventType: String?) {}
    fun logError(errorMessage: String?) {}
    fun setDebugMode(debugEnabled: Boolean?) {}
}
