// Stand-in for the custom WebRTC build's RTCStats (native media engine; no media flows).
package org.webrtc;

public class RTCStats {
    private final String type;
    private final String id;
    private final long packets;

    RTCStats(String type, String id, long packets) {
        this.type = type;
        this.id = id;
        this.packets = packets;
    }

    public String getType() { return type; }

    @Override
    public String toString() {
        return "{ type: \"" + type + "\", id: \"" + id + "\", packets: " + packets + " }";
    }
}
