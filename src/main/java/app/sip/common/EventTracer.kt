/*
 * Traces a call event by writing it to the debug log, prefixed with "trace", and appending it to
 * the shared call dump, through one instance shared by the process.
 */
package app.sip.common

import nugu.call.sip.common.CallDump
import nugu.call.sip.common.Logger

/**
 * Marks the steps of a call in the call dump and the log.
 */
class EventTracer {
    fun trace(event: String) {
        Logger.debug(TAG, "trace $event")
        CallDump.getInstance().append(event)
    }

    companion object {
        private const val TAG = "NUGUCALL_SDK:2.0.33 EventTracer"
        private val instance = EventTracer()

        /**
         * JvmStatic lets Java callers write EventTracer.getInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun getInstance() = instance
    }
}
