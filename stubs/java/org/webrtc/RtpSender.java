// Stand-in for the custom WebRTC build's RtpSender (native media engine; no media flows).
package org.webrtc;

public class RtpSender {
    private final MediaStreamTrack track;
    private final DtmfSender dtmf;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
        this.dtmf = track instanceof AudioTrack ? new DtmfSender() : null;
    }

    public MediaStreamTrack track() { return track; }

    public DtmfSender dtmf() { return dtmf; }
}
