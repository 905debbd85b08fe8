// Stand-in for the custom WebRTC build's AudioSource (native media engine; no media flows).
package org.webrtc;

public class AudioSource {
    public void dispose() {}
}
