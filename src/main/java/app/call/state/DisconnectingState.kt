/*
 * Disconnecting state; its toString text appears in state change logs.
 */
package app.call.state

internal class DisconnectingState : CallState {
    override fun toString(): String = stateName

    companion object {
        private val stateName = "DisconnectingState"
    }
}
