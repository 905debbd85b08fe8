/*
 * Combines two layers of RTC settings. The companion holds string field keys and default video
 * dimensions. Its init block runs once, when the class is first loaded, and rewrites the shared
 * TurnServerConfig URL list for the environment CallManager reports. Each RtcConfig instance
 * copies the TURN retry, timeout, start-count and enabled values from TurnServerConfig when it is
 * constructed; after that, setters change only that instance. Because the init block changes the
 * singleton list in place, anyone holding TurnServerConfig.getTurnUrls() sees the environment
 * entries once RtcConfig has been touched.
 */
package app.rtc.config

import app.call.model.CallManager
import app.call.model.ServerEnvironment
import java.io.Serializable

/**
 * The companion's values are static, so Java serialization does not include them; only the
 * instance fields travel.
 */
class RtcConfig : Serializable {
    companion object RtcConfigKeys {
        /**
         * These are private and are written only here and in the init block, which sets the same
         * 1920 by 1080 again.
         */
        private var defaultWidth = 1920
        private var defaultHeight = 1080

        private val voiceCodecKey: String = "voiceCodec"

        private val minBpsKey: String = "minbps"

        private val qosKey: String = "qos"

        private val timeoutFirstKey: String = "timeoutFirst"

        private val timeoutSecondKey = "timeoutSecond"
        private val supplementaryKey = "supplementary"
        private val deviceTokenKey = "deviceToken"
        private val dtlsKey = "dtls"
        private val ncbUrlKey = "ncbUrl"
        private val dataKey = "data"
        private val rtpUrlKey = "rtpUrl"
        private val videoCodecKey = "videoCodec"
        private val networkPolicyKey = "networkPolicy"
        /**
         * Unlike the other keys, this one is mixed case ("VoiceQoS"), so lookups must use that
         * exact spelling.
         */
        private val voiceQosKey = "VoiceQoS"
        private val codecValueKey = "codecValue"
        private val resolutionKey = "resolution"
        private val widthKey = "width"
        private val heightKey = "height"
        private val fpsKey = "fps"
        private val maxBpsKey = "maxbps"
        private val startBpsKey = "startbps"

        // Initialization block for environment-specific TURN server configuration
        init {
            // Codec-specific keys, built but not kept
            val voiceCodecPrimaryKey = "nrtc_voiceCodec_" + CodecType.getVoiceCodecPrimary()
            val voiceCodecSecondaryKey = "nrtc_voiceCodec_" + CodecType.getVoiceCodecSecondary()
            val videoCodecPrimaryKey = "nrtc_videoCodec_" + CodecType.getVideoCodecPrimary()
            val videoCodecSecondaryKey = "nrtc_videoCodec_" + CodecType.getVideoCodecSecondary()
            // These run after the property initialisers above, so the result is unchanged: width
            // 1920, height 1080.
            defaultWidth = 1920
            defaultHeight = 1080
            // Clears TurnServerConfig's own list in place, because getTurnUrls hands back that
            // list and not a copy. This drops its eight starting entries.
            TurnServerConfig.getTurnUrls().clear()
            // The environment is read only once, at class load, so a later change does not rebuild
            // the list. Entry counts are DEV 2, DTG 2, STG 4, RTG 2 and PROD 8; any other value
            // leaves the list empty after the clear.
            when (CallManager.getEnvironment()) {
                ServerEnvironment.DEV -> {
                    TurnServerConfig.getTurnUrls().add("turn:172.27.121.144:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:ac1b:7990]:3478?transport=udp")
                }

                ServerEnvironment.DTG -> {
                    TurnServerConfig.getTurnUrls().add("turn:172.27.8.142:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:ac1b:88e]:3478?transport=udp")
                }

                ServerEnvironment.STG -> {
                    TurnServerConfig.getTurnUrls().add("turn:203.0.113.76:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:203.0.113.76]:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:203.0.113.77:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:203.0.113.77]:3478?transport=udp")
                }

                ServerEnvironment.RTG -> {
                    TurnServerConfig.getTurnUrls().add("turn:203.0.113.18:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:203.0.113.18]:3478?transport=udp")
                }

                // Refills the same eight entries TurnServerConfig starts with, in the same order.
                ServerEnvironment.PROD -> {
                    TurnServerConfig.getTurnUrls().add("turn:203.0.113.14:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:203.0.113.14]:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:203.0.113.15:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:203.0.113.15]:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:203.0.113.16:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:203.0.113.16]:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:203.0.113.17:3478?transport=udp")
                    TurnServerConfig.getTurnUrls().add("turn:[::ffff:203.0.113.17]:3478?transport=udp")
                }

                else -> {}
            }
        }

        /**
         * The getters below return their private key or default with no side effects. The first
         * access to any of them triggers the init block above.
         */
        fun getDataKey(): String {
            return dataKey
        }

        fun getDeviceTokenKey(): String {
            return deviceTokenKey
        }

        fun getDtlsKey(): String {
            return dtlsKey
        }

        fun getNcbUrlKey(): String {
            return ncbUrlKey
        }

        fun getNetworkPolicyKey(): String {
            return networkPolicyKey
        }

        fun getRtpUrlKey(): String {
            return rtpUrlKey
        }

        fun getSupplementaryKey(): String {
            return supplementaryKey
        }

        fun getTimeoutFirstKey(): String {
            return timeoutFirstKey
        }

        fun getTimeoutSecondKey(): String {
            return timeoutSecondKey
        }

        fun getVideoCodecKey(): String {
            return videoCodecKey
        }

        fun getCodecValueKey(): String {
            return codecValueKey
        }

        fun getFpsKey(): String {
            return fpsKey
        }

        fun getHeightKey(): String {
            return heightKey
        }

        fun getMaxBpsKey(): String {
            return maxBpsKey
        }

        fun getMinBpsKey(): String {
            return minBpsKey
        }

        fun getQosKey(): String {
            return qosKey
        }

        fun getResolutionKey(): String {
            return resolutionKey
        }

        fun getStartBpsKey(): String {
            return startBpsKey
        }

        fun getWidthKey(): String {
            return widthKey
        }

        fun getVoiceCodecKey(): String {
            return voiceCodecKey
        }

        fun getVoiceQosKey(): String {
            return voiceQosKey
        }

        fun getDefaultHeight(): Int {
            return defaultHeight
        }

        fun getDefaultWidth(): Int {
            return defaultWidth
        }
    }

    /**
     * Captured from TurnServerConfig as each instance is built: retry limit 3, timeout 20, start
     * count 0 and enabled true, as that object sets them. Setters here never write back to it.
     */
    private var retryLimit: Int = TurnServerConfig.getTurnRetryLimit()

    fun getRetryLimit(): Int {
        return retryLimit
    }

    /**
     * Starts empty and is not seeded from TurnServerConfig. The getter returns the live list, so a
     * caller's adds change this instance.
     */
    private var urlsPrimary = ArrayList<String>()

    fun getUrlsPrimary(): ArrayList<String> {
        return urlsPrimary
    }

    private var urlsBackup = ArrayList<String>()

    fun getUrlsBackup(): ArrayList<String> {
        return urlsBackup
    }

    private var timeoutSeconds: Int = TurnServerConfig.getTurnTimeoutSeconds()

    private var startCount: Int = TurnServerConfig.getTurnStartCount()

    fun getStartCount(): Int {
        return startCount
    }

    private var enabled: Boolean = TurnServerConfig.isTurnEnabled()

    /**
     * Null until setStreamProfiles is called; the setter keeps the caller's map reference.
     */
    private var streamProfiles: Map<String, StreamProfile>?=null

    class StreamProfile(width: Int, height: Int, fps: Int, maxBps: Int, minBps: Int, startBps: Int, qos: Int) {
    }

    fun setStreamProfiles(streamProfiles: Map<String, StreamProfile>?) {
        this.streamProfiles = streamProfiles
    }

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    fun setUnusedString(unusedString: String) {}
    fun setUnusedList(unusedList: ArrayList<String>) {}
    fun setUnusedListAlt(unusedListAlt: ArrayList<String>) {}

    /**
     * No range check here, so zero or negative values are stored as given.
     */
    fun setTimeoutSeconds(timeout: Int) {
        timeoutSeconds = timeout
    }

    fun setRetryLimit(limit: Int) {
        retryLimit = limit
    }

    /**
     * Keeps the passed list itself, so later changes the caller makes show through getUrlsPrimary;
     * setUrlsBackup behaves the same.
     */
    fun setUrlsPrimary(primary: ArrayList<String>) {
        urlsPrimary = primary
    }

    fun setUrlsBackup(backup: ArrayList<String>) {
        urlsBackup = backup
    }

    fun setStartCount(count: Int) {
        startCount = count
    }

    /**
     * This is a read-only view; within this class only setEnabled writes enabled after
     * construction.
     */
    val isEnabled: Boolean
        get() = enabled

    fun getTimeoutSeconds(): Int {
        return timeoutSeconds
    }
}
