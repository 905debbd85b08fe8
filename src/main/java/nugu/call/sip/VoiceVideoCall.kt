/*
 * Wraps a pjsua2 call so that the SDP sent on each offer/answer exchange can be replaced by
 * strings set from outside, and the remote SDP can be captured for the caller. Outgoing SDP is
 * chosen in onCallSdpCreated from a set of pending flags. Incoming SDP is cut out of the raw SIP
 * message in the re-INVITE, call-state and transaction callbacks, passed through
 * CallSignalUtil.filterSdp and stored in read-only fields. Flags raised by a received re-INVITE
 * are cleared when pjsua builds the answering SDP, while the hold and alternate flags are cleared
 * only by a later INVITE transaction event, and each stage is reported to the ConferenceCallback.
 */
package nugu.call.sip

import nugu.call.sip.common.Logger
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.OnCallRxReinviteParam
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnCallTsxStateParam
import org.pjsip.pjsua2.pjsip_inv_state

class VoiceVideoCall(acc: SipAccount, callId: Int, private val listener: ConferenceCallback) :
    Call(acc, callId) {

    /**
     * Results of classifying a received re-INVITE; lastMode starts at 0 and is never written in
     * this class, so a detected upgrade or downgrade always differs from it.
     */
    private val MODE_UPGRADE = 1
    private val MODE_DOWNGRADE = 2

    /**
     * Only the value MODE_VOICE is tested: in onCallState it enables SDP capture, and in
     * onCallSdpCreated it selects offerSdp when no flag is pending.
     */
    var callMode = 0

    companion object {
        private var LOG_TAG = "NUGUCALL_SDK_SIP:2.0.33 PJSIPCall"

        private val MODE_VOICE = 1
        private val MODE_VIDEO = 2
        fun getModeVoice() = MODE_VOICE
        fun getModeVideo() = MODE_VIDEO
    }

    /**
     * onCallSdpCreated reads these flags in a fixed priority order: alternateSdpActive, ipChanged,
     * holdPending, switchPending, resumePending.
     */
    var alternateSdpActive = false
    private var ipChanged = false
    var holdPending = false
    private var switchPending = false
    private var resumePending = false
    var remoteHold = false
    var videoEnable = false
    var localHold = false
    var upgradeReq = false
    var earlyMedia = false
        private set

    /**
     * Fields with public setters are written whole into the locally generated SDP, while the
     * private-set fields hold filtered copies of SDP received from the remote side.
     */
    var offerSdp = ""
    var answerSdp = ""
        private set

    var earlyMediaSdp = ""
        private set

    var audioOnlySdp = ""
    var ackSdp = ""
        private set
    var reinviteSdp = ""
        private set
    var ipChangedSdp = ""
    var videoSdp = ""
    private var lastMode = 0
    var videoOfferSdp = ""
        private set
    var upgradeAnswerSdp = ""
        private set
    var switchSdp = ""
    var holdAnswerSdp = ""
        private set
    var remoteParty = ""
    var resumeSdp = ""

    override fun onCallRxReinvite(prm: OnCallRxReinviteParam?) {
        Logger.info(LOG_TAG, "onCallRxReinvite")

        // Starting from lastMode means that a message with no usable m=video line is classified as
        // an IP change.
        var mode = lastMode

        val statusCode = prm?.statusCode
        val remoteSdp = prm?.rdata?.wholeMsg
        if (!upgradeReq) {
            // a video stream that is inactive or on port 0 counts as voice only
            if (videoEnable) {
                if (remoteSdp == null) return
                if (remoteSdp != null && remoteSdp.contains("m=video")) {
                    run {
                        // Example: "m=video 0 RTP/AVP 96" gives port 0 and a downgrade; the
                        // a=inactive check scans all text after the m=video line, not only that
                        // media section.
                        val measure = remoteSdp.substringAfter("m=video ")
                        val port = measure.substringBefore(" ").toIntOrNull()
                        val remoteInactive = measure.contains("a=inactive")
                        val isPortZero = port != null && port == 0
                        mode = if (remoteInactive || isPortZero) {
                            MODE_DOWNGRADE
                        } else lastMode
                    }
                }
            } else {
                if (remoteSdp == null) return
                if (remoteSdp != null && remoteSdp.contains("m=video")) {
                    run {
                        val measure = remoteSdp.substringAfter("m=video ")
                        val port = measure.substringBefore(" ").toIntOrNull()
                        val remoteInactive = measure.contains("a=inactive")
                        // Unlike the video branch, an unparsable port is treated like port 0 here,
                        // so it never triggers an upgrade.
                        val isPortZero = port == null || port == 0
                        mode = if (remoteInactive || isPortZero) {
                            lastMode
                        } else MODE_UPGRADE
                    }
                }
            }
            if (mode == lastMode) {
                Logger.info(LOG_TAG, "ipchanged reinvite received")
                // Consumed by onCallSdpCreated, which answers with ipChangedSdp and clears this
                // flag.
                ipChanged = true
                val answer = statusCode == 200
                if (answer && remoteSdp != null && remoteSdp.contains("v=0")) {
                    // Keeps the text between the first and second "v=0". For a message with one
                    // SDP body, that is the headers split from the body, and the body is prefixed
                    // again with "v=0"; with no second piece the result is just "v=0".
                    val slice = remoteSdp.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                    val sdp = "v=0" + slice.getOrElse(1) { "" }
                    reinviteSdp = CallSignalUtil.filterSdp(sdp)
                }
                listener.onStart()
            } else if (mode == MODE_UPGRADE) {
                Logger.info(LOG_TAG, "callswitch(upgrade) reinvite received voice -> video")
                // Both upgrade and downgrade set the same flag, so the answer is switchSdp in
                // either direction and the remote offer lands in upgradeAnswerSdp.
                switchPending = true
                val answer = prm?.statusCode == 200
                if (answer && remoteSdp != null && remoteSdp.contains("v=0")) {
                    val slice = remoteSdp.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                    val sdp = "v=0" + slice.getOrElse(1) { "" }
                    upgradeAnswerSdp = CallSignalUtil.filterSdp(sdp)
                }
                listener.onStop()
            } else if (mode == MODE_DOWNGRADE) {
                Logger.info(LOG_TAG, "callswitch(downgrade) reinvite received video -> voice")
                switchPending = true
                val answer = prm?.statusCode == 200
                if (answer && remoteSdp != null && remoteSdp.contains("v=0")) {
                    val slice = remoteSdp.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                    val sdp = "v=0" + slice.getOrElse(1) { "" }
                    upgradeAnswerSdp = CallSignalUtil.filterSdp(sdp)
                }
                listener.onStop()
            }
        } else {
            // When upgradeReq is set, the SDP is not inspected for mode: the answer uses resumeSdp
            // and the offer is kept as holdAnswerSdp.
            resumePending = true
            val answer = prm?.statusCode == 200
            if (answer && remoteSdp != null && remoteSdp.contains("v=0")) {
                val slice = remoteSdp.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                val sdp = "v=0" + slice.getOrElse(1) { "" }
                holdAnswerSdp = CallSignalUtil.filterSdp(sdp)
            }
            listener.onRelease()
        }
        // Runs after the flags are set, so the SDP callback triggered by the answer sees them.
        super.onCallRxReinvite(prm)
    }

    override fun onCallSdpCreated(prm: OnCallSdpCreatedParam?) {
        Logger.info(LOG_TAG, "onCallSdpCreated")
        // If callMode is not voice and no flag is set, no branch of the when matches and the SDP
        // produced by pjsua is left unchanged.
        if (!(callMode == MODE_VOICE && !alternateSdpActive && !ipChanged && !holdPending && !switchPending && !resumePending)) {
            when {
                // Only ipChanged, switchPending and resumePending are cleared here;
                // alternateSdpActive and holdPending stay set until onCallTsxState sees the
                // matching INVITE completion.
                alternateSdpActive -> prm?.sdp?.wholeSdp = audioOnlySdp
                ipChanged -> {
                    prm?.sdp?.wholeSdp = ipChangedSdp
                    ipChanged = false
                }
                holdPending -> prm?.sdp?.wholeSdp = videoSdp
                switchPending -> {
                    prm?.sdp?.wholeSdp = switchSdp
                    switchPending = false
                }
                resumePending -> {
                    prm?.sdp?.wholeSdp = resumeSdp
                    resumePending = false
                }
            }
        } else {
            prm?.sdp?.wholeSdp = offerSdp
        }
        super.onCallSdpCreated(prm)
    }

    override fun onCallState(prm: OnCallStateParam) {
        Logger.info(LOG_TAG, "onCallState state : ${this.getInfo().state}")
        // Taken from the transaction event's received message, then parsed only while callMode is
        // voice.
        val remoteSdp = prm.e.body.tsxState.src.rdata.wholeMsg
        if (callMode == MODE_VOICE) {
            if (this.getInfo().state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                if (remoteSdp != null && remoteSdp.contains("v=0")) {
                    val slice = remoteSdp.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                    val sdp = "v=0" + slice.getOrElse(1) { "" }
                    answerSdp = CallSignalUtil.filterSdp(sdp)
                    Logger.debug(
                        LOG_TAG,
                        "RECEIVED ANSWER -------------------------------------------------------"
                    )
                    Logger.debug(LOG_TAG, answerSdp)
                    Logger.debug(
                        LOG_TAG,
                        "---------------------------------------------------------------------------"
                    )
                } else {
                    // Without an SDP body in the connecting message, the answer falls back to the
                    // SDP captured in the EARLY state, which is empty if no early media arrived.
                    answerSdp = earlyMediaSdp
                }
            } else if (this.getInfo().state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                val message = prm.e.body.tsxState.src.rdata.wholeMsg
                // Requires the SDP content type header, so a provisional response without a body
                // clears earlyMedia.
                if (message != null && message.contains("v=0") && message.contains("Content-Type: application/sdp")) {
                    val slice = message.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                    val sdp = "v=0" + slice.getOrElse(1) { "" }
                    earlyMediaSdp = CallSignalUtil.filterSdp(sdp)
                    Logger.debug(
                        LOG_TAG,
                        "EARLY MEDIA -------------------------------------------------------"
                    )
                    Logger.debug(LOG_TAG, earlyMediaSdp)
                    Logger.debug(
                        LOG_TAG,
                        "-----------------------------------------------------------------------"
                    )

                    earlyMedia = true
                } else {
                    earlyMedia = false

                }
                // Captured once, from the first message containing "To: ". For 'To: "Desk"
                // <sip:x>' this gives Desk; with no quote, both substring calls return their
                // input, so the rest of the message is kept.
                if (remoteParty.isEmpty() && message != null && message.contains("To: ")) {
                    val index = message.substringAfter("To: ")
                    remoteParty = index.substringAfter('"').substringBefore('"')
                }
            }
        }
        // Called on every state change, whether or not any SDP was captured.
        listener.onCallStateChanged(this)
    }


    override fun onCallTsxState(prm: OnCallTsxStateParam?) {
        Logger.info(LOG_TAG, "onCallTsxState")
        val stateEvent = prm?.e?.body?.tsxState
        if (alternateSdpActive) {
            // Both branches react only to an INVITE transaction with status 200 whose tsx state is
            // 6 and event type is 3, and earlier events leave the flags set.
            if (stateEvent?.tsx?.method == "INVITE" && stateEvent?.tsx?.statusCode == 200 && stateEvent?.tsx?.state == 6 && stateEvent.type == 3) {
                val remoteSdp = stateEvent?.src?.rdata?.wholeMsg
                if (remoteSdp != null && remoteSdp.contains("v=0")) {
                    val slice = remoteSdp.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                    val sdp = "v=0" + slice.getOrElse(1) { "" }
                    ackSdp = CallSignalUtil.filterSdp(sdp)
                }
                // Clearing alternateSdpActive afterwards returns later SDP generation to the other
                // flags or offerSdp.
                listener.onConferenceCreated()
                alternateSdpActive = false
            }
        } else if (holdPending) {
            if (stateEvent?.tsx?.method == "INVITE" && stateEvent?.tsx?.statusCode == 200 && stateEvent?.tsx?.state == 6 && stateEvent.type == 3) {
                val remoteSdp = stateEvent?.src?.rdata?.wholeMsg
                if (remoteSdp != null && remoteSdp.contains("v=0")) {
                    val slice = remoteSdp.split(Regex("v=0")).dropLastWhile { it.isEmpty() }
                    val sdp = "v=0" + slice.getOrElse(1) { "" }
                    videoOfferSdp = CallSignalUtil.filterSdp(sdp)
                }

                if (!videoEnable) {
                    // If the SDP has no m=video line, substringAfter returns the whole string and
                    // its first token is taken as the port.
                    val remoteVideo = videoOfferSdp?.substringAfter("m=video ")
                    val remotePort = remoteVideo?.substringBefore(" ")
                    if (remoteVideo != null) {
                        val remoteInactive = remoteVideo.contains("a=inactive")
                        val isPortZero = remotePort != null && remotePort.toIntOrNull() == 0
                        if (remoteInactive || isPortZero) {
                            // A remote video stream that is inactive or on port 0 reports false;
                            // any other case, including local video already enabled, reports true.
                            listener.onMuteChanged(false)
                        } else {
                            listener.onMuteChanged(true)
                        }
                    }
                } else {
                    listener.onMuteChanged(true)
                }
                // Cleared only after a matching event, so holdPending keeps selecting videoSdp for
                // any SDP built before then.
                holdPending = false
            }
        }
        super.onCallTsxState(prm)
    }

}
