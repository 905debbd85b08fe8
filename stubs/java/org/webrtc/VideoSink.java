// Stand-in for the custom WebRTC build's VideoSink (native media engine; no media flows).
package org.webrtc;

public interface VideoSink {
}
