/*
 * Holds a single process-wide set of WebRTC objects for the current call, reached through
 * getInstance.
 */
package app.call.webrtc

import app.call.media.IceObserver
import org.webrtc.AudioSource
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory

class RtcSession {
    var factory: PeerConnectionFactory? = null
    var audioSource: AudioSource? = null
    var connection: PeerConnection? = null
    var observer: IceObserver? = null

    /**
     * Only drops references. The factory is kept for reuse, and nothing here closes the connection
     * or source.
     */
    fun reset() {
        // factory는 유지
        observer = null
        audioSource = null
        connection = null
    }

    companion object {
        private val instance = RtcSession()

        @JvmStatic
        fun getInstance(): RtcSession = instance
    }
}
