package app.call.webrtc

import android.os.Bundle
import android.util.Log
import app.call.model.DeviceType
import app.call.model.DisconnectReason
import app.call.model.NetworkQuality
import app.rtc.config.TurnServerConfig
import app.call.media.IceObserver
import app.call.media.NrtcCallback
import nugu.call.sip.CallSignalUtil
import app.sip.common.EventTracer
import nugu.call.sip.common.Feature
import nugu.call.sip.common.Logger
import org.webrtc.CryptoOptions
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.audio.JavaAudioDeviceModule

class CallManager {

    /**
     * Only logs audio capture failures; nothing here stops or retries the call.
     */
    class RecordErrorLogger : JavaAudioDeviceModule.AudioRecordErrorCallback {
        override fun onWebRtcAudioRecordError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioRecordError: $errorMessage")
        }
        override fun onWebRtcAudioRecordInitError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioRecordInitError: $errorMessage")
        }
        override fun onWebRtcAudioRecordStartError(errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode, errorMessage: String) {
            Log.e(tag(), "onNRTCAudioRecordStartError: $errorCode. $errorMessage")
        }
    }

    /**
     * Only logs audio playback failures; nothing here stops or retries the call.
     */
    class TrackErrorLogger : JavaAudioDeviceModule.AudioTrackErrorCallback {
        override fun onWebRtcAudioTrackError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioTrackError: $errorMessage")
        }
        override fun onWebRtcAudioTrackInitError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioTrackInitError: $errorMessage")
        }
        override fun onWebRtcAudioTrackStartError(errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode, errorMessage: String) {
            Log.e(tag(), "onNRTCAudioTrackStartError: $errorCode. $errorMessage")
        }
    }

    /**
     * Runs the hangup. The disconnect handling is handed to whenDisconnected, and the state moves
     * to idle after that in every case, even when callStateManager is null.
     */
    private class HangupTask(
        private val _this : CallManager,
        private val code : Int,
        private val reason : CallSignalUtil.CallReason) : Runnable {

        override fun run() {
            _this.callStateManager?.whenDisconnected {
                _this.disconnectPostProcess()
                // A media timeout is reported as a normal end (200) with a mediaTimeout reason,
                // and the call is then finished as NORMAL_CLOSE. Other disconnects pass on the
                // code and reason given to the constructor.
                if(_this.getDisconnectReason() == DisconnectReason.MEDIA_TO) {
                    // This local reason shadows the constructor field only inside this branch.
                    val reason: CallSignalUtil.CallReason = CallSignalUtil.CallReason().also {
                        it.releaseType = CallSignalUtil.ReleaseType.internalError
                        it.cause = CallSignalUtil.CallEndReason.mediaTimeout.first
                        it.detail = CallSignalUtil.CallEndReason.mediaTimeout.second
                    }
                    _this.callEvents?.endCall(false, 200, reason)
                    _this.finishCall(DisconnectReason.NORMAL_CLOSE)
                } else {
                    _this.callEvents?.endCall(false, code, reason)
                }
            }
            _this.callStateManager?.toIdle()
        }

    }

    /**
     * Builds the peer connection for an outgoing call, attaches the tracks and starts the offer.
     * The SDP is sent only when ICE gathering completes.
     */
    private class OfferTask(
        private val _this : CallManager,
        private val callId : String,
        private val fromNumber : String,
        private val callType : String,
        private val mediaType : String,
        private val token : String,
        private val sessionKey : String,
        private val constraints: MediaConstraints
    ) : Runnable {
        override fun run() {
            // Without a factory nothing is created and no offer is ever sent, so the caller gets
            // no callback from this task.
            if (RtcSession.getInstance().factory == null) {
                return
            }

            // Create peer connection
            val rtcConfig = mutableListOf<PeerConnection.IceServer>()
            // Starts with no ICE servers.
            val rtcConfiguration = PeerConnection.RTCConfiguration(rtcConfig)
            rtcConfiguration.iceTransportsType = PeerConnection.IceTransportsType.ALL
            rtcConfiguration.nrtcDtxFlg = _this.isVideoCall()
            rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
            rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
            rtcConfiguration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
            // Candidates are gathered once, so the SDP taken at gathering-complete is the one that
            // gets signalled.
            rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
            rtcConfiguration.disableIPv6OnWifi = false
            rtcConfiguration.disableIpv6 = false

            // webrtc dtls 관련 설정
            if (!Feature.isSrtpOptActive) {
                rtcConfiguration.enableDtlsSrtp = java.lang.Boolean.FALSE
            } else if (_this.rtcConfig != null) {
                // The property is read again with !! because a mutable property cannot be
                // smart-cast after the null check.
                rtcConfiguration.enableDtlsSrtp = _this.rtcConfig!!.enabled
            } else {
                rtcConfiguration.enableDtlsSrtp = TurnServerConfig.isTurnEnabled
            }

            rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN

            // crypto option 설정
            if (!Feature.isSrtpOptActive) {   // dtls disabled options.
                // The crypto options follow the same feature flag as DTLS-SRTP, so both are off
                // together.
                rtcConfiguration.cryptoOptions = CryptoOptions.builder()
                    .setEnableAes128Sha1_32CryptoCipher(false)
                    .setEnableEncryptedRtpHeaderExtensions(false)
                    .setEnableGcmCryptoSuites(false)
                    .setRequireFrameEncryption(false)
                    .createCryptoOptions()
            } else {
                // Only AES128_SHA1_32 is turned on here; every other option keeps the builder's
                // default.
                rtcConfiguration.cryptoOptions = CryptoOptions.builder()
                    .setEnableAes128Sha1_32CryptoCipher(true)
                    .createCryptoOptions()
            }

            // RTP timeout 설정 (rtcConfig 우선, 없으면 기본값)
            if (_this.rtcConfig != null) {
                // Config values are scaled by 1000 before use, e.g. 5 becomes 5000.
                rtcConfiguration.nrtcRtpTimeOutThrFirst = _this.rtcConfig!!.retryLimit * 1000
                rtcConfiguration.nrtcRtpTimeOutThrSecond = _this.rtcConfig!!.timeoutSecond * 1000
                rtcConfiguration.nrtcJbmPreset = _this.rtcConfig!!.startCount
            } else {
                val fallback = TurnServerConfig
                // The fallback reads TurnServerConfig fields in a different order than the branch
                // above, so the two paths do not fill the same targets from like-named fields.
                rtcConfiguration.nrtcRtpTimeOutThrFirst = fallback.timeoutSeconds * 1000
                rtcConfiguration.nrtcRtpTimeOutThrSecond = fallback.startCount * 1000
                rtcConfiguration.nrtcJbmPreset = fallback.retryLimit
            }

            // for 녹음
            rtcConfiguration.nrtcRecPcmFlg = true
            rtcConfiguration.nrtcRecPcmDir = 0
            rtcConfiguration.nrtcRecPcmHz = 16000

            // PCM INJECT 설정
            rtcConfiguration.nrtcInjPcmFlg = false
            rtcConfiguration.nrtcInjPcmDir = 0
            rtcConfiguration.nrtcInjPcmHz = 16000

            // The observer must be set before createPeerConnection, which is given it below.
            RtcSession.getInstance().observer = IceObserver(object : NrtcCallback {
                override fun onNrtcLinkCapacity(
                    txLinkCapacity: Int,
                    rxLinkCapacity: Int,
                    maxThrput: Int,
                    minThrput: Int,
                    avgThrput: Long,
                    linkTypes: Long
                ) {
                    // 항상 GOOD으로 전달
                    _this.callEvents?.onLinkQualityChanged(NetworkQuality.GOOD)
                }

                override fun onNrtcRecPcm(direction: Int, sArr: ByteArray, length: Int) {
                    _this.writeRecordedPcm(sArr, length)
                }

                override fun onEvent(event: PeerConnection.NrtcEvent) {
                    when (event) {
                        PeerConnection.NrtcEvent.NRTC_EVENT_FIRST_RTP_ARRIVAL -> {
                            Logger.info(tag(), "NRTC_EVENT_FIRST_RTP_ARRIVAL")
                        }
                        PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST -> {
                            Logger.info(tag(), "NRTC_EVENT_RTP_TIMEOUT_FIRST")
                            // The first RTP timeout is only handed on; it never ends the call
                            // here.
                            _this.handleFirstRtpTimeout(true)
                        }
                        PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND -> {
                            // The second timeout ends the call as MEDIA_TO only once connected.
                            // Before that it is ignored, and so is a null state manager.
                            val callStateManager = _this.callStateManager
                            if(callStateManager != null) {
                                if(callStateManager.isConnected()) {
                                    Logger.info(tag(), "NRTC_EVENT_RTP_TIMEOUT_SECOND : call disconnect")
                                    _this.disconnectCall(DisconnectReason.MEDIA_TO)
                                } else {
                                    Logger.info(tag(), "NRTC_EVENT_RTP_TIMEOUT_SECOND : call is not connected yet so do nothing")
                                }
                            }
                        }
                        else -> {}
                    }
                }

                override fun onGatheringComplete() {
                    try {
                        // Reads the SDP as it is when gathering completes, so it already holds the
                        // gathered candidates.
                        val desc = RtcSession.getInstance().connection?.localDescription
                        if (desc?.description != null) {
                            val localDescription = desc.description
                            CallSignalUtil.normalizeSdp(localDescription)

                            // Both arms reduce to one test: the SDP is acted on only if it holds a
                            // host candidate, otherwise it is dropped.
                            if ((!_this.isVideoCall() && localDescription.contains("typ host"))
                                || _this.isVideoCall() && localDescription.contains("typ host")
                            ) {

                                //////////////////////////////////////////////////////////////////////////////////////
                                // IPCHANGE RE-INVITE
                                if (_this.isIpChangeReinvite) {

                                    if (!_this.isIpChangeReinviteDone) {
                                        Logger.debug(tag(), "IPCHANGED REINVITE OFFER --------------------------------------------------------")
                                        Logger.debug(tag(), desc.description)
                                        Logger.debug(tag(), "-----------------------------------------------------------------------")

                                        // The done flag is set before sending, so a repeated
                                        // gathering callback cannot send a second re-INVITE.
                                        _this.isIpChangeReinviteDone = true
                                        Logger.info(tag(), "ipchanged re-Invite start")
                                        val bundle = Bundle()
                                        bundle.putString(CallSignalUtil.sdpReinvite, localDescription)
                                        // The last argument is true only for SPEAKER and STB
                                        // devices.
                                        _this.pjsipManager?.reinviteOnIpChange(bundle, _this.isVideoCall(),
                                            (_this.deviceType == DeviceType.SPEAKER || _this.deviceType == DeviceType.STB)
                                        )
                                        Logger.info(tag(), "ipchanged re-Invite end")

                                    } else {
                                        Logger.info(tag(), "ipchanged re-Invite already done! duplicated webrtc callback so do nothing")
                                    }

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // IPCHANGE ANSWER
                                } else if (_this.isIpChangeAnswer) {
                                    Logger.info(tag(), "reInviteAnswerCreated send ipchanged reinvite answer ")
                                    Logger.debug(tag(), "IPCHANGED REINVITE ANSWER --------------------------------------------------------")
                                    Logger.debug(tag(), localDescription)
                                    Logger.debug(tag(), "------------------------------------------------------------------------")

                                    _this.pjsipManager?.sendIpChangedAnswer(localDescription)
                                    // The flag is cleared after sending so the next gathering
                                    // result is not taken as another answer.
                                    _this.isIpChangeAnswer = false


                                    // Wakes the thread waiting for this answer. The latch is then
                                    // cleared so a later callback cannot count it down again.
                                    val answerLatch = _this.getAnswerLatch()
                                    answerLatch?.countDown()
                                    _this.setAnswerLatch(null)

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // CALLSWITCH RE-INVITE
                                } else if (_this.isCallSwitchReinvite) {

                                    if (!_this.isCallSwitchReinviteDone) {

                                        Logger.debug(tag(), "CALLSWITCH REINVITE OFFER --------------------------------------------------------")
                                        Logger.debug(tag(), localDescription)
                                        Logger.debug(tag(), "-----------------------------------------------------------------------")
                                        _this.isCallSwitchReinviteDone = true
                                        Logger.info(tag(), "callswitch re-Invite start")
                                        val bundle = Bundle()
                                        bundle.putString(CallSignalUtil.sdpReinvite, localDescription)
                                        _this.pjsipManager?.switchCallReinvite(bundle, _this.isVideoCall(), (_this.deviceType == DeviceType.SPEAKER || _this.deviceType == DeviceType.STB))
                                        Logger.info(tag(), "callswitch re-Invite end")

                                    } else {
                                        Logger.info(tag(), "callswitch re-Invite already done! duplicated webrtc callback so do nothing")
                                    }

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // CALLSWITCH ANSWER
                                } else if (_this.isCallSwitchAnswer) {
                                    Logger.info(tag(), "reInviteAnswerCreated send callswitch reinvite answer ")
                                    Logger.debug(tag(), "CALLSWITCH REINVITE ANSWER --------------------------------------------------------")
                                    Logger.debug(tag(), localDescription)
                                    Logger.debug(tag(), "------------------------------------------------------------------------")

                                    _this.pjsipManager?.sendCallSwitchAnswer(localDescription)
                                    _this.isCallSwitchAnswer = false

                                    val answerLatch = _this.getAnswerLatch()
                                    answerLatch?.countDown()
                                    _this.setAnswerLatch(null)

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // OUTCALL REINVITE ANSWER
                                } else if (_this.isOutCallReinvite) {
                                    Logger.info(tag(), "outCallReInviteAnswerCreated send reinvite answer ")
                                    Logger.debug(tag(), "REINVITE ANSWER --------------------------------------------------------")
                                    Logger.debug(tag(), desc.description)
                                    Logger.debug(tag(), "------------------------------------------------------------------------")
                                    _this.pjsipManager?.sendOutCallAnswer(desc.description)

                                    _this.isOutCallReinvite = false
                                    val answerLatch = _this.getAnswerLatch()
                                    answerLatch?.countDown()
                                    _this.setAnswerLatch(null)

                                    //////////////////////////////////////////////////////////////////////////////////////
                                    // OFFER
                                } else {
                                    // The offer is sent at most once per offer-done flag; repeated
                                    // callbacks only log.
                                    if (!_this.isOfferDone()) {
                                        _this.setOfferDone(true)
                                        Logger.debug(tag(), "OFFER --------------------------------------------------------")
                                        Logger.debug(tag(), localDescription)
                                        Logger.debug(tag(), "--------------------------------------------------------------")
                                        Logger.info(tag(), "makeOutgoingCall - description is not null")

                                        _this.sendOffer(
                                            localDescription,
                                            callId,
                                            fromNumber,
                                            callType,
                                            mediaType,
                                            token,
                                            sessionKey
                                        )
                                    } else {
                                        Logger.info(tag(), "makeOutgoingCall already done! duplicated webrtc callback so do nothing")
                                        Logger.debug(tag(), "WEBRTC CALLBACK DUPLICATED")
                                    }
                                }
                            } else {
                                Logger.debug(tag(), "Local SDP ignored")
                            }
                        }
                    } catch (e: NullPointerException) {
                        //에러
                        Logger.error(tag(), "makeOutgoingCall - description is null")
                    }
                }
            })

            // If the factory has gone since the check above, connection is null, and no tracks,
            // DTMF sender or offer are set up.
            val connection = RtcSession.getInstance().factory?.createPeerConnection(rtcConfiguration, RtcSession.getInstance().observer)
            RtcSession.getInstance().connection = connection

            // Both tracks share one stream id, so they belong to the same stream.
            val streamIds = listOf("ARDAMS")
            if (_this.hasVideoTrack() && connection != null) {
                // Throws if a video track is expected but no capturer is set.
                connection.addTrack(_this.createVideoTrack(_this.videoCapturer!!), streamIds)
            }

            connection?.addTrack(_this.createAudioTrack(), streamIds)

            EventTracer.getInstance().trace("createOffer")

            // DtmfSender 가져오기
            val senders = connection?.senders
            // Takes the DTMF sender from the first sender, which is the first track added above.
            _this.dtmfSender = senders?.get(0)?.dtmf()



            // Video Track의 Sender 적용
            if (_this.hasVideoTrack() && senders != null) {
                for (item in senders) {
                    val mediaStreamTrack = item.track()
                    // The sender settings are applied only to video-kind tracks; the audio sender
                    // is left as is.
                    if(mediaStreamTrack != null && mediaStreamTrack.kind() == _this.videoTrackKind) {
                        _this.applyTrackSender(item)
                    }

                }
            }

            if (connection != null) {
                // The offer callback is tagged INVITE_OFFER_CREATE, which marks which step of the
                // flow the result belongs to.
                connection.createOffer(app.call.webrtc.CallFlowSwitchMap(
                    pc = connection,
                    step = CallStep.INVITE_OFFER_CREATE
                ), constraints) // offer 생성
            }
        }
    }
}
