// Stand-in for the custom WebRTC build's PeerConnection (native media engine): it writes offers and
// answers for its tracks, gathers one host candidate on 127.0.0.1, reports ICE as connected once
// both descriptions are set, and closes; every callback runs on one signaling thread. No media
// flows, so no RTP events or PCM are ever reported.
package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {
    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }
    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    public enum TcpCandidatePolicy { ENABLED, DISABLED }
    public enum CandidateNetworkPolicy { ALL, LOW_COST }
    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    public enum NrtcEvent { NRTC_EVENT_FIRST_RTP_ARRIVAL, NRTC_EVENT_RTP_TIMEOUT_FIRST, NRTC_EVENT_RTP_TIMEOUT_SECOND }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public CandidateNetworkPolicy candidateNetworkPolicy = CandidateNetworkPolicy.ALL;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public boolean disableIPv6OnWifi, disableIpv6;
        public Boolean enableDtlsSrtp;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public CryptoOptions cryptoOptions;
        public boolean nrtcDtxFlg, nrtcRecPcmFlg, nrtcInjPcmFlg;
        public int nrtcRtpTimeOutThrFirst, nrtcRtpTimeOutThrSecond, nrtcJbmPreset;
        public int nrtcRecPcmDir, nrtcRecPcmHz, nrtcInjPcmDir, nrtcInjPcmHz;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void OnNrtcNegoVoice(String name, int samplingRate, int fmtpLength);

        void onNrtcEvent(NrtcEvent event, int status);

        void onNrtcLinkCapacity(int outgoingTotalPps, int outgoingRecoveryPps, int outgoingRedundancyPps,
                                int outgoingRtt, long outgoingLoss, long outgoingRate);

        void onNrtcRecPcm(int channel, byte[] data, int length);
    }

    private static final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger ports = new AtomicInteger(50000);

    private final Observer observer;
    private final PeerConnectionFactory.Options options;
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final int port = ports.getAndIncrement();
    private volatile SessionDescription local;
    private volatile SessionDescription remote;
    private boolean closed;
    private boolean connected;

    /**
     * The configuration is dropped; WebRTC's applies its ICE servers, policies and crypto options.
     */
    PeerConnection(RTCConfiguration config, Observer observer, PeerConnectionFactory.Options options) {
        this.observer = observer;
        this.options = options;
    }

    private boolean hasVideoTrack() {
        for (RtpSender sender : senders) if (sender.track() instanceof VideoTrack) return true;
        return false;
    }

    private String sdp(boolean video) {
        String voice = options.nrtcEnableAmrWb ? "AMR-WB/16000" : options.nrtcEnableOpus ? "opus/48000/2" : "AMR/8000";
        String sdp = "v=0\r\no=- " + port + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\na=sendrecv\r\na=rtpmap:111 " + voice + "\r\n";
        if (video) sdp += "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:1\r\na=sendrecv\r\na=rtpmap:96 H264/90000\r\n";
        return sdp;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (closed) sdpObserver.onCreateFailure("PeerConnection is closed.");
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                    sdp(hasVideoTrack() || constraints.wants("OfferToReceiveVideo"))));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            SessionDescription offer = remote;
            if (closed || offer == null || offer.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            } else {
                boolean video = offer.description.contains("m=video") && !offer.description.contains("m=video 0 ");
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp(video)));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            if (closed || description == null || description.description == null) {
                sdpObserver.onSetFailure("SessionDescription is NULL.");
                return;
            }
            local = description;
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            String candidate = "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0";
            local = new SessionDescription(description.type, description.description + "a=" + candidate + "\r\n");
            observer.onIceCandidate(new IceCandidate("0", 0, candidate));
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            // Only the leading v=0 is checked, where WebRTC's rejects any description it cannot
            // parse.
            if (closed || description == null || description.description == null || !description.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                return;
            }
            remote = description;
            if (description.description.contains("m=video") && transceivers.stream().noneMatch(
                    t -> t.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO)) {
                transceivers.add(new RtpTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, "1",
                        new RtpReceiver(new VideoTrack("remote-video"))));
            }
            // No onAddTrack or onAddStream reports the remote media, unlike WebRTC, which
            // announces remote tracks.
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    private void connectIfReady() {
        if (connected || local == null || remote == null) return;
        connected = true;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    public SessionDescription getLocalDescription() {
        return local;
    }

    public SessionDescription getRemoteDescription() {
        return remote;
    }

    /**
     * Never throws: a repeated track or a closed connection is accepted, the stream ids are
     * dropped and no onRenegotiationNeeded follows, where WebRTC's throws IllegalStateException
     * when the native add fails.
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        MediaStreamTrack.MediaType type = track instanceof VideoTrack
                ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
        // The mid is fixed at once from the list size; in WebRTC it stays null until a description
        // is negotiated.
        transceivers.add(new RtpTransceiver(type, String.valueOf(transceivers.size()), new RtpReceiver(
                track instanceof VideoTrack ? new VideoTrack("remote-" + track.id()) : new AudioTrack("remote-" + track.id()))));
        return sender;
    }

    /**
     * Hands out the live list, so changes to it reach this connection; WebRTC's rebuilds an
     * unmodifiable list on each call.
     */
    public List<RtpSender> getSenders() {
        return senders;
    }

    public List<RtpTransceiver> getTransceivers() {
        return transceivers;
    }

    /** No media flows, so every RTP stream reports zero packets. */
    public void getStats(RTCStatsCollectorCallback callback) {
        signaling.execute(() -> {
            Map<String, RTCStats> stats = new HashMap<>();
            stats.put("in", new RTCStats("inbound-rtp", "RTCInboundRTPAudioStream_" + port, 0));
            stats.put("out", new RTCStats("outbound-rtp", "RTCOutboundRTPAudioStream_" + port, 0));
            callback.onStatsDelivered(new RTCStatsReport(stats));
        });
    }

    public void close() {
        // Returns before closing, as the work is queued behind earlier signaling tasks; WebRTC's
        // close returns once closed.
        signaling.execute(() -> {
            if (closed) return;
            closed = true;
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    public void dispose() {
        // Only closes; WebRTC's also frees its senders, receivers and transceivers.
        close();
    }
}
