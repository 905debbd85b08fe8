/*
 * Sends PJSIP log entries to the SDK Logger under its own tag, but only while verbose logging is
 * on; otherwise each entry is dropped.
 */
package nugu.call.sip

import nugu.call.sip.common.Logger
import org.pjsip.pjsua2.LogEntry
import org.pjsip.pjsua2.LogWriter

class PjsipLogWriter : LogWriter() {
    companion object {
        private var logTag = "NUGUCALL_SDK_SIP:2.0.33 PJSIP_Log"
    }

    override fun write(entry: LogEntry) {
        if (Logger.isVerbose()) {
            Logger.info(logTag, entry.msg)
        }
    }
}
