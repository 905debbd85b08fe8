/*
 * Immutable holder of seven feature switches, built with the nested Builder. The Builder's fields
 * all default to false, so any setter left uncalled keeps that switch off. Feature.applyConfig
 * calls every setter with its constants and hands the result to applyFlags, which reads the values
 * back through the is...Enabled getters.
 */
package nugu.call.sip.common

class FeatureFlags private constructor(
    private val srtpOptEnabled: Boolean,
    private val callDumpEnabled: Boolean,
    private val voiceCodecEnabled: Boolean,
    private val videoCodecEnabled: Boolean,
    private val resolutionEnabled: Boolean,
    private val fpsEnabled: Boolean,
    private val bpsEnabled: Boolean
) {

    /**
     * Each setter returns the same Builder so calls chain; calling a setter twice keeps the last
     * value.
     */
    class Builder {
        private var srtpOptEnabled: Boolean = false
        private var callDumpEnabled: Boolean = false
        private var voiceCodecEnabled: Boolean = false
        private var videoCodecEnabled: Boolean = false
        private var resolutionEnabled: Boolean = false
        private var fpsEnabled: Boolean = false
        private var bpsEnabled: Boolean = false

        fun setCallDumpEnabled(enabled: Boolean): Builder {
            this.callDumpEnabled = enabled
            return this
        }

        fun setSrtpOptEnabled(enabled: Boolean): Builder {
            this.srtpOptEnabled = enabled
            return this
        }

        fun setBpsEnabled(enabled: Boolean): Builder {
            this.bpsEnabled = enabled
            return this
        }

        fun setVideoCodecEnabled(enabled: Boolean): Builder {
            this.videoCodecEnabled = enabled
            return this
        }

        fun setFpsEnabled(enabled: Boolean): Builder {
            this.fpsEnabled = enabled
            return this
        }

        fun setResolutionEnabled(enabled: Boolean): Builder {
            this.resolutionEnabled = enabled
            return this
        }

        fun setVoiceCodecEnabled(enabled: Boolean): Builder {
            this.voiceCodecEnabled = enabled
            return this
        }

        /**
         * Values go in by position in constructor order, and all are Boolean, so a mismatch in
         * order would swap switches without any compile error.
         */
        fun build(): FeatureFlags {
            return FeatureFlags(srtpOptEnabled, callDumpEnabled, voiceCodecEnabled, videoCodecEnabled, resolutionEnabled, fpsEnabled, bpsEnabled)
        }
    }

    fun isCallDumpEnabled(): Boolean {
        return callDumpEnabled
    }

    fun isSrtpOptEnabled(): Boolean {
        return srtpOptEnabled
    }

    fun isVoiceCodecEnabled(): Boolean {
        return voiceCodecEnabled
    }

    fun isVideoCodecEnabled(): Boolean {
        return videoCodecEnabled
    }

    fun isResolutionEnabled(): Boolean {
        return resolutionEnabled
    }

    fun isFpsEnabled(): Boolean {
        return fpsEnabled
    }

    fun isBpsEnabled(): Boolean {
        return bpsEnabled
    }
}
