// Stand-in for the custom WebRTC build's RtpTransceiver (native media engine; no media flows).
package org.webrtc;

public class RtpTransceiver {
    private final MediaStreamTrack.MediaType mediaType;
    private final String mid;
    private final RtpReceiver receiver;
    private boolean stopped;

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, String mid, RtpReceiver receiver) {
        this.mediaType = mediaType;
        this.mid = mid;
        this.receiver = receiver;
    }

    public MediaStreamTrack.MediaType getMediaType() { return mediaType; }

    public String getMid() { return stopped ? null : mid; }

    public RtpReceiver getReceiver() { return receiver; }

    /**
     * Only sets a flag that makes getMid return null, whereas WebRTC's stop also halts sending and
     * receiving.
     */
    public void stop() { stopped = true; }
}
