/*
 * Tracks a call's lifecycle as one current state out of nine fixed state objects and lets callers
 * request moves between them. transitionTo checks each request against an allowed-transitions
 * table. It switches and logs on success, and logs and refuses otherwise. The whenX helpers run
 * their action only if the move was accepted, so side effects stay tied to valid transitions.
 * getInstance shares one lazily created manager, though the constructor can still create
 * independent ones.
 */
package app.call.state

import nugu.call.sip.common.Logger

internal class CallStateManager {
    /**
     * When true, every transition request reports success and currentState is left untouched.
     */
    private var bypass: Boolean = false
    /**
     * One instance per state, created with the manager; isConnected and the other flags compare
     * against these exact objects.
     */
    private val idleState = IdleState()
    private val dialingState = DialingState()
    private val ringingState = RingingState()
    private val progressState = ProgressState()
    private val incomingState = IncomingState()
    private val connectingState = ConnectingState()
    private val connectedState = ConnectedState()
    private val disconnectingState = DisconnectingState()
    private val disconnectedState = DisconnectedState()

    private var currentState: CallState = idleState

    val isConnected: Boolean
        get() = this.currentState == this.connectedState

    val isDialing: Boolean
        get() = this.currentState == this.dialingState

    val isProgress: Boolean
        get() = this.currentState == this.progressState


    /**
     * Runs f only when the move to Connected is accepted, for example from Ringing but not from
     * Dialing or Idle.
     */
    fun whenConnected(f: () -> Unit) {
        if (this.transitionTo(connectedState).equals(true)) {
            f()
        }
    }

    /**
     * Checks test the state's class, so any instance of the right type is accepted and stored, and
     * a foreign ConnectedState would leave isConnected false. Idle is reachable from all nine
     * states, Dialing only from Idle, Connecting only from Incoming, and Incoming from Idle or
     * itself.
     */
    fun transitionTo(toBeState: CallState): Boolean {
        if (bypass) return true

        if (toBeState is IdleState && (currentState is DisconnectedState
                    || currentState is DisconnectingState
                    || currentState is ConnectedState
                    || currentState is DialingState
                    || currentState is IdleState
                    || currentState is RingingState
                    || currentState is ProgressState
                    || currentState is IncomingState
                    || currentState is ConnectingState)
        ) {
            setCurrentState(toBeState)
            return true
        }
        if ((toBeState is DialingState) && (currentState is IdleState)) {
            setCurrentState(toBeState)
            return true
        }
        if ((toBeState is ConnectingState) && (currentState is IncomingState)) {
            setCurrentState(toBeState)
            return true
        }
        // Ringing and Progress share sources and may repeat, so an outgoing call can go Dialing,
        // Ringing, Progress and Ringing again before Connected.
        if (toBeState is RingingState && (currentState is DialingState
                    || currentState is ConnectingState
                    || currentState is RingingState
                    || currentState is ProgressState)
        ) {
            setCurrentState(toBeState)
            return true
        }
        if (toBeState is ProgressState && (currentState is DialingState
                    || currentState is ConnectingState
                    || currentState is RingingState
                    || currentState is ProgressState)
        ) {
            setCurrentState(toBeState)
            return true
        }
        if ((toBeState is IncomingState) && (currentState is IdleState || currentState is IncomingState)) {
            setCurrentState(toBeState)
            return true
        }
        // Connected excludes Dialing, so a dialed call must pass Ringing or Progress first. An
        // incoming call can go from Incoming to Connected directly or through Connecting.
        if (toBeState is ConnectedState && (currentState is IncomingState
                    || currentState is ConnectingState
                    || currentState is ConnectedState
                    || currentState is ProgressState
                    || currentState is RingingState)
        ) {
            setCurrentState(toBeState)
            return true
        }
        // Disconnecting is refused from Idle, Disconnecting and Disconnected, so a second hang-up
        // request returns false.
        if (toBeState is DisconnectingState && (currentState is DialingState
                    || currentState is ConnectingState
                    || currentState is RingingState
                    || currentState is ProgressState
                    || currentState is IncomingState
                    || currentState is ConnectedState
                    || currentState is ConnectingState)
        ) {
            setCurrentState(toBeState)
            return true
        }
        // Disconnected accepts every state but Idle, including itself, so a repeated
        // whenDisconnected runs its action again.
        if (toBeState is DisconnectedState && (currentState is DialingState
                    || currentState is ConnectingState
                    || currentState is RingingState
                    || currentState is ProgressState
                    || currentState is IncomingState
                    || currentState is ConnectedState
                    || currentState is ConnectingState
                    || currentState is DisconnectingState
                    || currentState is DisconnectedState)
        ) {
            setCurrentState(toBeState)
            return true
        }
        // Refused requests leave currentState unchanged and only log the attempted move, using
        // each state's toString.
        Logger.info(TAG, "state_debug setNUGUCallCurrentState Invalid State : from ${currentState} to ${toBeState}")

        return false
    }

    fun whenConnecting(f: () -> Unit) {
        if (this.transitionTo(connectingState).equals(true)) {
            f()
        }
    }

    fun whenDialing(f: () -> Unit) {
        if (this.transitionTo(dialingState).equals(true)) {
            f()
        }
    }

    fun whenDisconnected(f: () -> Unit) {
        if (this.transitionTo(disconnectedState).equals(true)) {
            f()
        }
    }

    fun whenDisconnecting(f: () -> Unit) {
        if (this.transitionTo(disconnectingState).equals(true)) {
            f()
        }
    }

    /**
     * Returns the raw result instead of taking an action, and succeeds from every state.
     */
    fun toIdle(): Boolean {
        return this.transitionTo(idleState)
    }

    fun whenIncoming(f: () -> Unit) {
        if (this.transitionTo(incomingState).equals(true)) {
            f()
        }
    }

    fun whenProgress(f: () -> Unit) {
        if (this.transitionTo(progressState).equals(true)) {
            f()
        }
    }

    fun whenRinging(f: () -> Unit) {
        if (this.transitionTo(ringingState).equals(true)) {
            f()
        }
    }

    private fun setCurrentState(k: CallState) {
        Logger.info(TAG, "state_debug setNUGUCallCurrentState from ${currentState} to ${k}")
        this.currentState = k
    }

    companion object {
        private const val TAG = "NUGUCALL_SDK:2.0.33 NUGUCallStateManager"
        private var instance: CallStateManager? = null


        /**
         * The first call creates and caches the manager, and later calls return the cached one.
         */
        fun getInstance() = instance ?: CallStateManager().apply {
            instance = this
        }
    }
}
