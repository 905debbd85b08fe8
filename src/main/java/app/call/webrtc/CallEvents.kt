/*
 * Declares the callbacks a call session reports to: ringing, accept, hold, resume, disconnect and
 * timeout, plus signalling, mute, video, link quality, redirect, transfer and error notices. The
 * interface itself sets no order on these calls.
 */
package app.call.webrtc

import app.call.model.NetworkQuality
import nugu.call.sip.CallSignalUtil
import nugu.call.sip.SessionInfo

interface CallEvents {
    fun onCallAccepted()
    fun onCallRinging()
    fun onCallDisconnected()
    fun onSignalMessage(sessionInfo: SessionInfo?)
    fun onDisplayNameChanged(displayName: String)
    /**
     * existChannel is nullable, so implementations must handle null as well as true and false.
     */
    fun onIncomingCall(callType : String, mediaType : String, existChannel : Boolean?)
    fun onCallError(outMessage: String)
    fun onCallRedirect(outMessage: String, callId: String?)
    fun onMuteChanged(mute: Boolean)
    fun onLinkQualityChanged(NetworkQuality: NetworkQuality)
    fun endCall(isStarted: Boolean, statusCode: Int, reason: CallSignalUtil.CallReason?)
    fun startCall(callType : String, ippbxId : String, isVideo : Boolean, isStarted: Boolean, responseOk : Boolean)
    fun onCallHold()
    fun onCallResume()
    fun onVideoChanged(isVideo: Boolean, isStarted: Boolean)
    fun onCallTimeout()
    /**
     * isVideo is nullable here, unlike in startCall.
     */
    fun onCallTransfer(callType: String, ippbxId: String, isVideo: Boolean?)
}
