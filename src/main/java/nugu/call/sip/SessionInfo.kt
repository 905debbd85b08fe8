/*
 * Serializable holder of a call's id, status and media codes; reset restores the defaults, and
 * only this class can set state.
 */
package nugu.call.sip

import java.io.Serializable

class SessionInfo : Serializable{
    var callId: String = ""
    var statusCode: Int = -1
    var state = "UPDATED"
        private set
    var mediaCode: Int = -1

    fun reset() {
        callId = ""
        statusCode = -1
        state = "UPDATED"
        mediaCode = -1
    }
}
