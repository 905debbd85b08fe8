/*
 * Receives conference and call events; onStart, onStop and onRelease declare InterruptedException,
 * so Java callers of those three must catch or rethrow it.
 */
package nugu.call.sip

interface ConferenceCallback {
    @Throws(InterruptedException::class)
    fun onStart()
    fun onIncomingCall(callSession: VoiceVideoCall)
    fun onCallStateChanged(callSession: VoiceVideoCall)
    fun onError(code: Int, message: String, timeStamp: Long)
    @Throws(InterruptedException::class)
    fun onStop()
    fun onMuteChanged(muted: Boolean)
    fun onConferenceCreated()
    fun onConferenceUpdated()
    @Throws(InterruptedException::class)
    fun onRelease()
}
