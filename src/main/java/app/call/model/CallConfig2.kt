/*
 * Serializable bean holding a call's region, peer and user ids and connection state; region starts
 * empty, the ids start null.
 */
package app.call.model

import java.io.Serializable

class CallConfig2 : Serializable {

    var region: String = ""
    var peerId: String? = null
    var userId: String? = null

    var state: ConnectionState = ConnectionState.NONE

    fun setTimeout(timeout: Int) {

    }

    fun setMuted(muted: Boolean) {

    }
}
