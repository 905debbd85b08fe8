// Stand-in for the custom WebRTC build's AudioDeviceModule (native audio device; no sound is used).
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
