// Stand-in for pjsua2's LogWriter (native pjsip library): the stand-in Endpoint hands it one entry
// per SIP step.
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) {
    }
}
