// Stand-in for the custom WebRTC build's DefaultVideoDecoderFactory (native media engine; no media flows).
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context context) {}
}
