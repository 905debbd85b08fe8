/*
 * Gives each codec its name string through instance methods; the companion's single instance
 * answers which codec is primary and which secondary for voice and for video.
 */
package app.rtc.config

/**
 * Codec names as the codec lists of the call configuration and Feature spell them.
 */
class CodecType {
    fun amr() = "AMR"
    fun amrWb() = "AMR-WB"
    fun opus() = "opus"
    fun pcmU() = "PCMU"
    fun pcmA() = "PCMA"
    fun h265() = "H265"
    fun h264() = "H264"
    fun vp8() = "VP8"

    companion object {
        private val instance = CodecType()

        fun getInstance() = instance

        /**
         * Voice prefers AMR-WB, then AMR; video prefers H264, then VP8. Opus, PCMU, PCMA and H265
         * hold no preset rank here.
         */
        fun getVoiceCodecPrimary() = instance.amrWb()
        fun getVoiceCodecSecondary() = instance.amr()
        fun getVideoCodecPrimary() = instance.h264()
        fun getVideoCodecSecondary() = instance.vp8()
    }
}
