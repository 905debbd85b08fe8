// Stand-in for pjsua2's OnIncomingCallParam (native pjsip library).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private final int callId;
    private final SipRxData rdata;

    /**
     * pjsua2 gives this class only a no-argument constructor and a setter for each field.
     */
    public OnIncomingCallParam(int callId, SipRxData rdata) {
        this.callId = callId;
        this.rdata = rdata;
    }

    public int getCallId() {
        return callId;
    }

    public SipRxData getRdata() {
        return rdata;
    }
}
