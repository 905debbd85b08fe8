/*
 * Callback interface for call lifecycle events: connection, hold, mute, transfer, offers,
 * re-invites, session info, hangup, release and call end. Implementers receive ids and SDP as
 * plain strings, and several parameters are nullable.
 */
package nugu.call.sip

interface NuguCallEvents {
    fun onConnected()
    fun onDisconnected()
    fun onHold()
    fun onSessionInfo(messages: SessionInfo?)
    fun onTransfer(target: String)
    fun onAccept(callId: String, dialogId: String, is200OkReceived: Boolean?)
    fun onMute(sessionId: String)
    fun onUnmute(sessionId: String?)
    fun onReinvite(callId: String, pSDP: String, dialogId: String?, active: Boolean?)
    fun onHangup(reason: String?)
    @Throws(InterruptedException::class)
    fun onPrepare(callId: String?)
    @Throws(InterruptedException::class)
    fun onResume(callId: String?)
    @Throws(InterruptedException::class)
    fun onRelease(releaseType: String?)
    fun onOffer(callId: String, offerType: String, dialogId: String, is200OkReceived: Boolean, isTransfer: Boolean, isAccept: Boolean)
    fun onVideoToggle(did: String?, isVideoCall: Boolean)
    fun onCallEnd(code: Int, reason: CallSignalUtil.CallReason)
}
