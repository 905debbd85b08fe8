// Stand-in for the custom WebRTC build's RTCStatsReport and RTCStats (native media engine; no media flows).
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final Map<String, RTCStats> statsMap;

    RTCStatsReport(Map<String, RTCStats> statsMap) {
        this.statsMap = statsMap;
    }

    public Map<String, RTCStats> getStatsMap() { return statsMap; }
}
