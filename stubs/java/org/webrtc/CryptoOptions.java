// Stand-in for the custom WebRTC build's CryptoOptions (native media engine; no media flows).
package org.webrtc;

public class CryptoOptions {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters drop their flags; WebRTC's builder keeps them.
     */
    public static class Builder {
        public Builder setEnableAes128Sha1_32CryptoCipher(boolean enable) { return this; }

        public Builder setEnableEncryptedRtpHeaderExtensions(boolean enable) { return this; }

        public Builder setEnableGcmCryptoSuites(boolean enable) { return this; }

        public Builder setRequireFrameEncryption(boolean require) { return this; }

        public CryptoOptions createCryptoOptions() { return new CryptoOptions(); }
    }
}
