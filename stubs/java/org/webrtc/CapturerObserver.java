// Stand-in for the custom WebRTC build's CapturerObserver (native media engine; no media flows).
package org.webrtc;

public interface CapturerObserver {
}
