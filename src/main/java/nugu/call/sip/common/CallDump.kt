/*
 * Buffers numbered trace lines in memory while the call dump feature is active, and writes them to
 * the Android log when dump is called. The buffer and counter live in the companion, so every
 * caller shares one dump. After logging, dump clears both, so the next append starts a new header
 * with index 0. Appends made while the feature is off are dropped.
 */
package nugu.call.sip.common

import android.util.Log

class CallDump private constructor() {

    companion object {
        private var dumpBuilder: StringBuilder? = null
        private var instance: CallDump? = null
        private var entryCount = 0

        fun getInstance(): CallDump {
            if (instance == null) {
                instance = CallDump()
            }
            return instance!!
        }
    }

    fun append(str: String) {
            if (Feature.isCallDumpActive()) {
                if (dumpBuilder == null) {
                    dumpBuilder = StringBuilder()
                    dumpBuilder!!.append("\n\n--------------CALL DUMP START-----------\n")
                }
                dumpBuilder!!.append("[").append(entryCount++).append("]").append(str)
                dumpBuilder!!.append("\n")
            }
    }

    fun dump() {
            if (dumpBuilder != null) {
                // When the feature is inactive the buffer is kept, not printed or cleared.
                if (Feature.isCallDumpActive()) {
                    dumpBuilder!!.append("-------------CALL DUMP END-----------")
                    val dump = dumpBuilder!!.toString()
                    // Each line goes out as its own log entry, and trailing empty pieces are
                    // dropped.
                    val dumps = dump.split(Regex("\n")).dropLastWhile{ it.isEmpty()}
                    for(dumpStr in dumps) {
                        Log.i("CallDump", dumpStr)
                    }
                    dumpBuilder = null
                    entryCount = 0
                }
            }
    }
}
