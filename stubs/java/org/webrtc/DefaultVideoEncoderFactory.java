// Stand-in for the custom WebRTC build's DefaultVideoEncoderFactory (native media engine; no media flows).
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context context, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {}
}
