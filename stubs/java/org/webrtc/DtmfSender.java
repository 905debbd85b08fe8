// Stand-in for the custom WebRTC build's DtmfSender (native media engine; no media flows).
package org.webrtc;

public class DtmfSender {
    private String tones = "";

    /** Queues the tones; there is no media to play them on. */
    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        this.tones = tones;
        // Always true, whatever the duration or gap.
        return true;
    }

    public String tones() { return tones; }
}
