// Stand-in for the custom WebRTC build's AudioTrack (native media engine; no media flows).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }
}
