/*
 * Collects the settings for a video call: media kind, direction, transport, conference mode,
 * caller and remote ids, WebRTC capturer and sinks, and server credentials. The properties down to
 * conferenceMode are writable from outside; from deliveryMode on, callers can read them, but only
 * this class can assign them.
 */
package app.call.model

import org.webrtc.VideoCapturer
import org.webrtc.VideoSink

class VideoCallConfig {

    var mediaKind: CallType = CallType.VOICE
    var mediaDirection: Direction = Direction.IN

    var transportType: CallMode = CallMode.PEER2PEER

    var conferenceId: String? = null

    var displayName: String? = null
    var callerId: String? = null
    var remoteId: String? = null

    var sessionId: String? = null
    var conferenceMode: MediaRoute = MediaRoute.N2N_ALL
    /**
     * Defaults to MDN and can only be changed from inside this class.
     */
    var deliveryMode: NumberType = NumberType.MDN
        private set

    /**
     * Capture size defaults to 1920 by 1080, a 16:9 frame.
     */
    var videoWidth: Int = 1920
        private set
    var videoHeight: Int = 1080
        private set

    /**
     * The WebRTC capturer and sinks stay null until they are assigned inside this class.
     */
    var videoCapturer: VideoCapturer? = null
        private set
    var localVideoSink: VideoSink? = null
        private set

    var remoteVideoSinks: List<VideoSink>? = null
        private set

    /**
     * Connection credentials and room id, likewise null until they are set.
     */
    var token: String? = null
        private set
    var serverUrl: String? = null
        private set
    var roomId: String? = null
        private set
    var authToken: String? = null
        private set
}
