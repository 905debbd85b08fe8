// Stand-in for the custom WebRTC build's MediaStream (native media engine; no media flows).
package org.webrtc;

public class MediaStream {
}
