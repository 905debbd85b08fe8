// Stand-in for pjsua2's SipRxData with the custom build's X-DID and X-type fields (native pjsip).
package org.pjsip.pjsua2;

public class SipRxData {
    private final String wholeMsg;
    private final String xDid;
    private final String xType;

    /**
     * pjsua2's SipRxData also carries info and srcAddress, which this class leaves out.
     */
    public SipRxData(String wholeMsg, String xDid, String xType) {
        this.wholeMsg = wholeMsg;
        this.xDid = xDid;
        this.xType = xType;
    }

    public String getWholeMsg() {
        return wholeMsg;
    }

    public String getXDid() {
        return xDid;
    }

    public String getXType() {
        return xType;
    }
}
