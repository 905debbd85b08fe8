/*
 * Serializable sink exposing sendResponse, which accepts a nullable message type.
 */
package app.call.model

import java.io.Serializable

class MessageSink : Serializable {
    fun sendResponse(messageType: String?) {}
}
