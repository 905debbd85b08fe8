/*
 * Holds a session id and response text; clear() empties both, and the companion names their keys.
 */
package app.call.model

class SessionResponse {

    var response: String = ""
    var sessionId: String = ""

    fun clear() {
        response = ""
        sessionId = ""
    }

    companion object {
        val sessionIdKey = "sessionId"
        val responseKey = "response"
    }
}
