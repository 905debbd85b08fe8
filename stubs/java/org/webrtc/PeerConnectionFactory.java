// Stand-in for the custom WebRTC build's PeerConnectionFactory (native media engine): it builds
// the stand-in peer connections, sources and tracks; the codec and encryption options are kept
// but no media flows.
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    private static boolean initialized;
    private final Options options;

    PeerConnectionFactory(Options options) {
        this.options = options;
    }

    public static class Options {
        public int nrtcDebugLogLevel;
        public boolean disableEncryption;
        public boolean nrtcEnableAmr, nrtcEnableAmrWb, nrtcEnableOpus, nrtcEnablePcmU, nrtcEnablePcmA;
        public boolean nrtcEnableH265, nrtcEnableH264, nrtcEnableVp8;
    }

    public static class InitializationOptions {
        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public Builder setEnableInternalTracer(boolean enable) { return this; }

            public InitializationOptions createInitializationOptions() { return new InitializationOptions(); }
        }
    }

    public static void initialize(InitializationOptions options) {
        // Only sets a flag; WebRTC's loads and starts the native library.
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Options options = new Options();

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        /**
         * These setters drop their argument, which WebRTC's builder passes to the native factory.
         */
        public Builder setAudioDeviceModule(AudioDeviceModule module) { return this; }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) { return this; }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) { return this; }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            return new PeerConnectionFactory(options);
        }
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return new PeerConnection(config, observer, options);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    /**
     * The source is dropped; in WebRTC the track carries that source's frames.
     */
    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public void dispose() {}
}
