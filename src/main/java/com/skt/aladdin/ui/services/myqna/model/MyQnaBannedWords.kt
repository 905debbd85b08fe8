/*
 * Carries the result of a banned-word check and maps its raw reason string to a BannedReason.
 */
package com.skt.aladdin.ui.services.myqna.model

import androidx.annotation.Keep

@Keep
data class MyQnaBannedWords(
    val bannedWordList: List<String>? = null,
    val bannedYesno: String? = null,
    val reason: String? = null
) {
    enum class BannedReason(val key: String) {
        SLANG("MYQNA_BANNED_REASON_SLANG"),
        EMOJI("MYQNA_BANNED_REASON_EMOJI");

        companion object {
            /**
             * Any key that matches no constant, including null, falls back to EMOJI.
             */
            fun fromKey(key: String?) : BannedReason {
                return values().find {
                    it.key == key
                } ?: EMOJI
            }
        }
    }

    /**
     * It is worked out from reason on each read, not stored.
     */
    val bannedReason : BannedReason
        get() = BannedReason.fromKey(reason)
}
