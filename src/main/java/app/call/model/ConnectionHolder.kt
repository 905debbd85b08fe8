/*
 * Serializable holder of a ConnectionState, initially NONE, plus an enable toggle.
 */
package app.call.model

import java.io.Serializable

class ConnectionHolder : Serializable {
    var state = ConnectionState.NONE
    fun setEnabled(isEnabled: Boolean) {}
}
