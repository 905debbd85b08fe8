/*
 * Call settings: a settable conference id and fixed defaults of VOICE type, no capturer or sinks,
 * and a 1080×720 size.
 */
package app.call.model

import org.webrtc.VideoCapturer
import org.webrtc.VideoSink

/**
 * CallConfig
 */
class CallConfig {
    var conferenceId: String? = null
    val callType = CallType.VOICE
    val videoCapturer: VideoCapturer? = null
    val localSink: VideoSink? = null
    val remoteSinks: List<VideoSink>? = null
    val width = 1080
    val height = 720

}
