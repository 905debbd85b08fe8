// Stand-in for the custom WebRTC build's RTCStatsCollectorCallback (native media engine; no media flows).
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
