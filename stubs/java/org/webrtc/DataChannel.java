// Stand-in for the custom WebRTC build's DataChannel (native media engine; no media flows).
package org.webrtc;

public class DataChannel {
}
