// Stand-in for the custom WebRTC build's VideoSource (native media engine; no media flows).
package org.webrtc;

public class VideoSource {
    private final CapturerObserver observer = new CapturerObserver() {};

    public CapturerObserver getCapturerObserver() { return observer; }

    public void dispose() {}
}
