/*
 * A process-wide singleton holding TURN defaults: retry limit 3, a 20-second timeout, start count
 * 0, enabled, and eight UDP TURN URLs. RtcConfig copies the scalar values into each instance, then
 * clears and refills the URL list for the current environment.
 */
package app.rtc.config

object TurnServerConfig {
    private var retryLimit: Int
    private var timeoutSeconds: Int
    private var enabled: Boolean
    private val startCount: Int
    private val turnUrls: ArrayList<String>

    init {
        startCount = 0
        retryLimit = 3
        timeoutSeconds = 20
        // This mutable list is shared by reference through getTurnUrls, so its contents depend on
        // whether RtcConfig has been loaded.
        turnUrls = arrayListOf(
                "turn:203.0.113.14:3478?transport=udp",
                "turn:[::ffff:203.0.113.14]:3478?transport=udp",
                "turn:203.0.113.15:3478?transport=udp",
                "turn:[::ffff:203.0.113.15]:3478?transport=udp",
                "turn:203.0.113.16:3478?transport=udp",
                "turn:[::ffff:203.0.113.16]:3478?transport=udp",
                "turn:203.0.113.17:3478?transport=udp",
                "turn:[::ffff:203.0.113.17]:3478?transport=udp",
            )
        enabled = true
    }

    fun getTurnUrls() = turnUrls

    fun isTurnEnabled() = enabled

    fun getTurnTimeoutSeconds() = timeoutSeconds

    fun getTurnRetryLimit() = retryLimit

    fun getTurnStartCount() = startCount
}
