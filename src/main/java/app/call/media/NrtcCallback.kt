/*
 * Receives what IceObserver forwards: Nrtc events, ICE gathering completion, outgoing link
 * statistics, and received PCM audio with its channel and length.
 */
package app.call.media

import org.webrtc.PeerConnection

interface NrtcCallback {
    fun onEvent(event: PeerConnection.NrtcEvent)
    fun onGatheringComplete()
    fun onNrtcLinkCapacity(
        outgoingTotalPps: Int,
        outgoingRecoveryPps: Int,
        outgoingRedundancyPps: Int,
        outgoingRtt: Int,
        outgoingLoss: Long,
        outgoingRate: Long
    )

    fun onNrtcRecPcm(channel: Int, data: ByteArray, length: Int)
}
