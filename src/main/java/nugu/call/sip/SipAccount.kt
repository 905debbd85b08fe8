/*
 * Turns pjsua2 account events into ConferenceCallback calls. An incoming call is wrapped in a
 * VoiceVideoCall, gets its hold flag from the request's xType, and is reported only once an SDP
 * body has been found and filtered into sdp. Registration changes go to onError with code, reason
 * and expiration.
 */
package nugu.call.sip

import nugu.call.sip.common.Logger
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnRegStateParam

class SipAccount(private val callback: ConferenceCallback) : Account() {
    companion object {
        private const val TAG = "NUGUCALL_SDK_SIP:2.0.33 PJSIPAccount"
    }

    /**
     * Filtered SDP of the latest call that carried one; each such call overwrites it, and it is
     * empty until the first.
     */
    private var _sdp = ""

    val sdp: String
        get() = _sdp

    override fun onIncomingCall(prm: OnIncomingCallParam) {
        val call = VoiceVideoCall(this, prm.callId, callback)
        val rdata = prm.getRdata()
        val wholeMsg = rdata.wholeMsg

        if (rdata.xDid != null && rdata.xDid.isNotEmpty()) {
            Logger.info(TAG, "onIncomingCall xDid " + prm.getRdata().getXDid())
        }

        if (rdata.xType != null && rdata.xType.isNotEmpty()) {
            Logger.info(TAG, "onIncomingCall xType " + prm.getRdata().getXType())
        }

        // xType containing "all" sets remoteHold and "d2d" clears it; any other value leaves it as
        // VoiceVideoCall set it.
        if (prm.getRdata().getXType().contains("all")) {
            call.remoteHold = true
        } else if (prm.getRdata().getXType().contains("d2d")) {
            call.remoteHold = false
        }

        // The SDP body starts at "v=0"; keep the part that follows the SIP headers
        if (wholeMsg != null && wholeMsg.contains("v=0")) {
            // sdpArray[1] is the text between the first "v=0" and any later one, so a second "v=0"
            // ends the kept SDP there.
            val sdpArray = wholeMsg.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (sdpArray.size > 1) {
                val sdp = "v=0" + sdpArray[1]
                _sdp = CallSignalUtil.filterSdp(sdp)
                // _sdp is set before this call, so the callback can read sdp; a message without an
                // SDP body is never reported.
                callback.onIncomingCall(call)
            }
        }
    }

    override fun onRegState(prm: OnRegStateParam) {
        // onError receives every registration state change, whatever its code.
        callback.onError(prm.code, prm.reason, prm.expiration)
    }
}
