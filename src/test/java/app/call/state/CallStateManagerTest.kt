/*
 * Registers blocks on a CallStateManager, moves it once to idle, and checks which blocks ran and
 * in what order.
 */
package app.call.state

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallStateManagerTest {
    @Test
    fun onlyListedTransitionsRunTheirBlocks() {
        val states = CallStateManager()
        val ran = mutableListOf<String>()
        states.whenConnecting { ran += "connecting from idle" }
        states.whenDialing { ran += "dialing" }
        states.whenConnected { ran += "connected from dialing" }
        states.whenDisconnecting { ran += "disconnecting" }
        // A second block for the same state; the expected list shows that it does not run.
        states.whenDisconnecting { ran += "disconnecting twice" }
        states.whenDisconnected { ran += "disconnected" }
        states.whenIncoming { ran += "incoming before idle" }
        states.toIdle()
        states.whenIncoming { ran += "incoming" }
        // The blocks for connecting and connected, and the incoming block registered before
        // toIdle, are all expected not to run.
        assertEquals(listOf("dialing", "disconnecting", "disconnected", "incoming"), ran)
    }
}
