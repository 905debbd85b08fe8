/*
 * Receives PeerConnection callbacks, most of which are logged and appended as short tags to the
 * CallDump trace. Gathering completion, Nrtc events, link capacity figures and received PCM are
 * forwarded to the NrtcCallback passed in. Voice negotiation results become device audio
 * parameters through DeviceUtil. lastIceState carries the previous ICE connection state between
 * calls so that a FAILED following DISCONNECTED can be picked out.
 */
package app.call.media

import nugu.call.sip.common.CallDump
import nugu.call.sip.common.Logger
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

class IceObserver(private val callback: NrtcCallback) : PeerConnection.Observer {

    private val TAG = "NUGUCALL_SDK:2.0.33 IceObserver"
    /**
     * Starts as COMPLETED so the first report is never treated as following DISCONNECTED.
     */
    private var lastIceState = PeerConnection.IceConnectionState.COMPLETED

    override fun OnNrtcNegoVoice(
        name: String,
        samplingRate: Int,
        fmtpLength: Int
    ) {
        Logger.info(TAG, "OnNrtcNegoVoice: $name$samplingRate$fmtpLength")

        // Builds a two-digit rate prefix: 16000 stays "16000" and gives "16", while 8000 is padded
        // to "08000" and gives "08". Any other length also gets one zero, so 192000 gives "01".
        var tmpSampleRate = samplingRate.toString()
        var sampleRate = ""
        var fmtpNumber = 0

        if (tmpSampleRate.length != 5) {
            tmpSampleRate = "0" + tmpSampleRate
        }

        sampleRate = tmpSampleRate.substring(0, 2)

        fmtpNumber = fmtpLength

        // Ring-back is switched off before the codec is set. For example, name "AMR-WB", 16000 and
        // fmtpLength 1 send "2" + "16" + "1" = "2161".
        DeviceUtil.enableRingTone(false)
        DeviceUtil.setNegoVoiceCodec(DeviceUtil.getCodecNumber(name).toString() + sampleRate + fmtpNumber.toString())
    }

    override fun onAddStream(mediaStream: MediaStream) {
        Logger.info(TAG, "SDP OBSERVE onAddStream")
        CallDump.getInstance().append("onAddStream-")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<MediaStream>) {
        CallDump.getInstance().append("onAddTrack-")
    }

    /**
     * Candidates are only logged and traced, not passed on; the callback hears only when gathering
     * reaches COMPLETE.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        Logger.info(TAG, "onIceCandidate SDP OBSERVE$iceCandidate${iceCandidate.sdp}")
        CallDump.getInstance().append("onIceCandidate-${iceCandidate.sdp}")

    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {
        Logger.info(TAG, "onIceCandidatesRemoved SDP OBSERVE${iceCandidates.size}")
        CallDump.getInstance().append("onIceCandidatesRemoved-${iceCandidates.size}")

    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        Logger.info(TAG, "onIceConnectionChange")

        Logger.info(TAG, "onIceConnectionChange SDP OBSERVE${iceConnectionState.name}")
        // Only a FAILED directly after DISCONNECTED is singled out, and only by an error log. The
        // state is recorded after the check so the comparison sees the previous report.
        if (iceConnectionState == PeerConnection.IceConnectionState.FAILED && (lastIceState == PeerConnection.IceConnectionState.DISCONNECTED)) {
            Logger.error(TAG, "onIceConnectionChange Call Reconnect on IP Changed Side${iceConnectionState.name}")
        }
        lastIceState = iceConnectionState
        CallDump.getInstance().append("onIceConnectionChange-${iceConnectionState.name}")
    }

    override fun onIceConnectionReceivingChange(b: Boolean) {
        Logger.info(TAG, "onIceConnectionReceivingChange SDP OBSERVE:$b")
        CallDump.getInstance().append("onIceConnectionReceivingChange-$b")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        Logger.info(TAG, "onIceGatheringChange${iceGatheringState.name}")
        // Only COMPLETE reaches the callback, while every gathering state, including COMPLETE, is
        // still traced.
        if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            Logger.info(
                TAG,
                "onIceGatheringChange SDP OBSERVE local back ${iceGatheringState.name}"
            )
            callback.onGatheringComplete()
        }
        CallDump.getInstance().append("onIceGatheringChange-${iceGatheringState.name}")
    }

    override fun onNrtcEvent(event: PeerConnection.NrtcEvent, status: Int) {
        // The status argument is dropped; only the event reaches the callback before it is traced.
        callback.onEvent(event)
        CallDump.getInstance().append("onNrtcEvent-${event.name}")
    }

    override fun onNrtcLinkCapacity(
        outgoingTotalPps: Int,
        outgoingRecoveryPps: Int,
        outgoingRedundancyPps: Int,
        outgoingRtt: Int,
        outgoingLoss: Long,
        outgoingRate: Long
    ) {
        // Link statistics are forwarded unchanged and, unlike most callbacks here, are neither
        // logged nor traced.
        callback.onNrtcLinkCapacity(
            outgoingTotalPps,
            outgoingRecoveryPps,
            outgoingRedundancyPps,
            outgoingRtt,
            outgoingLoss,
            outgoingRate
        )
    }

    override fun onNrtcRecPcm(channel: Int, data: ByteArray, length: Int) {

        // Received PCM goes straight to the callback with no logging or tracing.
        callback.onNrtcRecPcm(
            channel,
            data,
            length
        )

    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        Logger.info(TAG, "SDP OBSERVE onRemoveStream")
        CallDump.getInstance().append("onRemoveStream-")
    }

    override fun onRenegotiationNeeded() {
        Logger.info(TAG, "SDP OBSERVE onRenegotiationNeeded")
        CallDump.getInstance().append("onRenegotiationNeeded-")
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        Logger.info(TAG, "onSignalingChange SDP OBSERVE${signalingState.name}")
        CallDump.getInstance().append("onSignalingChange-${signalingState.name}")
    }

    override fun onDataChannel(dataChannel: DataChannel) {
    }

}
