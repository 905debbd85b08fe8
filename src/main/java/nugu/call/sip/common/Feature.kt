/*
 * Holds fixed switches and test parameters for codecs, resolution, frame rate and bitrate, and
 * derives from them a set of active feature keys. The switches pass through a FeatureFlags object
 * into applyFlags, which rebuilds enabledFeatures and logs each setting. The is...Active queries
 * only check that set. The set is first filled when the single instance is constructed, and
 * refilled on every later getInstance call, so before any getInstance call every is...Active query
 * returns false.
 */
package nugu.call.sip.common

class Feature private constructor() {

    companion object {
        private val TAG = "NUGUCALL_SDK:2.0.33 Feature"

        /**
         * With these values, applyFlags puts only srtpOptKey in the set, so isCallDumpActive is
         * false and CallDump records nothing.
         */
        private val srtpOptEnabled = true
        private val callDumpEnabled = false

        private val voiceCodecEnabled = false
        /**
         * Logged only when voiceCodecEnabled is on, for example as "VOICE_CODEC : AMR".
         */
        private val voiceCodecs = arrayListOf("AMR")

        private val videoCodecEnabled = false
        private val videoCodecs = arrayListOf("H264")

        private val resolutionEnabled = false
        private val resolutionWidth = 1280
        private val resolutionHeight = 720

        private val fpsEnabled = false
        private val fps = 30

        private val bpsEnabled = false
        /**
         * The start rate lies between the limits: 128000 <= 1600000 <= 2000000.
         */
        private val bpsStart = 1600000
        private val bpsMax = 2000000
        private val bpsMin = 128000

        /**
         * Keys stored in enabledFeatures; each is...Active method checks for exactly one of them.
         */
        private val srtpOptKey = "HAS_SRTP_OPT_USE"
        private val callDumpKey = "HAS_CALLDUMP_USE"
        private val voiceCodecKey = "HAS_TEST_VOICE_CODEC_USE"
        private val videoCodecKey = "HAS_TEST_VIDEO_CODEC_USE"
        private val resolutionKey = "HAS_TEST_RESOLUTION_USE"
        private val fpsKey = "HAS_TEST_FPS_USE"
        private val bpsKey = "HAS_TEST_BPS_USE"

        /**
         * Shared by every caller, and cleared before each refill so a switch that is off never
         * stays listed.
         */
        private val enabledFeatures = HashSet<String>()
        private var instance: Feature? = null

        /**
         * The first call only constructs, and the constructor's init applies the config; each
         * later call reapplies it.
         */
        fun getInstance(): Feature {
            if (instance == null) {
                instance = Feature()
            } else {
                applyConfig()
            }
            return instance!!
        }

        /**
         * Clears the set before adding, so the result reflects only the given flags; a codec list
         * is logged only when it is non-empty.
         */
        private fun applyFlags(flags: FeatureFlags) {
            enabledFeatures.clear()
            if (flags.isSrtpOptEnabled()) {
                enabledFeatures.add(srtpOptKey)
            }
            Logger.debug(TAG, "SRTP_OPT_USE : ${flags.isSrtpOptEnabled()}")

            if (flags.isCallDumpEnabled()) {
                enabledFeatures.add(callDumpKey)
            }
            Logger.debug(TAG, "CALLDUMP_USE : ${flags.isCallDumpEnabled()}")

            Logger.debug(TAG, "TEST_VOICE_CODEC_USE : ${flags.isVoiceCodecEnabled()}")
            if (flags.isVoiceCodecEnabled()) {
                enabledFeatures.add(voiceCodecKey)
                if (voiceCodecs.size >= 1) {
                    val builder = StringBuilder("VOICE_CODEC :")
                    for (value in voiceCodecs) {
                        builder.append(" $value")
                    }
                    Logger.debug(TAG, builder.toString())
                }
            }

            Logger.debug(TAG, "TEST_VIDEO_CODEC_USE : ${flags.isVideoCodecEnabled()}")
            if (flags.isVideoCodecEnabled()) {
                enabledFeatures.add(videoCodecKey)
                if (videoCodecs.size >= 1) {
                    val builder = StringBuilder("VIDEO_CODEC :")
                    for (value in videoCodecs) {
                        builder.append(" $value")
                    }
                    Logger.debug(TAG, builder.toString())
                }
            }

            Logger.debug(TAG, "TEST_RESOLUTION_USE : ${flags.isResolutionEnabled()}")
            if (flags.isResolutionEnabled()) {
                enabledFeatures.add(resolutionKey)
                Logger.debug(TAG, "TEST_RESOLUTION : ${resolutionWidth} * ${resolutionHeight}")
            }

            Logger.debug(TAG, "TEST_FPS_USE : ${flags.isFpsEnabled()}")
            if (flags.isFpsEnabled()) {
                enabledFeatures.add(fpsKey)
                Logger.debug(TAG, "TEST_FPS : ${fps}")
            }

            Logger.debug(TAG, "TEST_BPS_USE : ${flags.isBpsEnabled()}")
            if (flags.isBpsEnabled()) {
                enabledFeatures.add(bpsKey)
                Logger.debug(TAG, "TEST_BPS : max ${bpsMax} start ${bpsStart} min ${bpsMin}")
            }
        }

        /**
         * Copies the companion's constants into a FeatureFlags and applies them; this is the only
         * path that fills enabledFeatures.
         */
        private fun applyConfig() {
            val flags =
                FeatureFlags
                    .Builder()
                    .setSrtpOptEnabled(isSrtpOptEnabled())
                    .setCallDumpEnabled(isCallDumpEnabled())
                    .setVoiceCodecEnabled(isVoiceCodecEnabled())
                    .setVideoCodecEnabled(isVideoCodecEnabled())
                    .setResolutionEnabled(isResolutionEnabled())
                    .setFpsEnabled(isFpsEnabled())
                    .setBpsEnabled(isBpsEnabled())
                    .build()

            applyFlags(flags)
        }

        fun getTag() = TAG

        fun isCallDumpEnabled() = callDumpEnabled

        fun isSrtpOptEnabled() = srtpOptEnabled

        fun isBpsEnabled() = bpsEnabled

        fun isVideoCodecEnabled() = videoCodecEnabled

        fun isFpsEnabled() = fpsEnabled

        fun isResolutionEnabled() = resolutionEnabled

        fun isVoiceCodecEnabled() = voiceCodecEnabled

        /**
         * Checks the derived set, not the constant, so it stays false until getInstance has run
         * applyConfig.
         */
        fun isCallDumpActive(): Boolean {
            return if (enabledFeatures.contains(callDumpKey)) {
                true
            } else {
                false
            }
        }

        fun isSrtpOptActive(): Boolean {
            return if (enabledFeatures.contains(srtpOptKey)) {
                true
            } else {
                false
            }
        }

        fun isVideoCodecActive(): Boolean {
            return if (enabledFeatures.contains(videoCodecKey)) {
                true
            } else {
                false
            }
        }

        fun isFpsActive(): Boolean {
            return if (enabledFeatures.contains(fpsKey)) {
                true
            } else {
                false
            }
        }

        fun isResolutionActive(): Boolean {
            return if (enabledFeatures.contains(resolutionKey)) {
                true
            } else {
                false
            }
        }

        fun isVoiceCodecActive(): Boolean {
            return if (enabledFeatures.contains(voiceCodecKey)) {
                true
            } else {
                false
            }
        }

        fun getBpsMax() = bpsMax

        fun getBpsMin() = bpsMin

        fun getBpsStart() = bpsStart

        fun getVideoCodecs() = videoCodecs

        fun getFps() = fps

        fun getResolutionHeight() = resolutionHeight

        fun getResolutionWidth() = resolutionWidth

        fun getVoiceCodecs() = voiceCodecs
    }

    /**
     * Constructing the single instance triggers the first fill of enabledFeatures.
     */
    init {
        applyConfig()
    }
}
