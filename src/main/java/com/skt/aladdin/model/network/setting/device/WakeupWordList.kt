/*
 * Pairs the default wakeup word with a list of wakeup word entries.
 */
package com.skt.aladdin.model.network.setting.device

import androidx.annotation.Keep

@Keep
data class WakeupWordList(
    val defaultWakeupWord: String? = null,
    val wakeupWordList: List<WakeupWord>? = null
)
