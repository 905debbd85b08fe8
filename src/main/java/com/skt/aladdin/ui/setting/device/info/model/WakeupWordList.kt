/*
 * Holds the default wakeup word alongside the full list of wakeup word entries.
 */
package com.skt.aladdin.ui.setting.device.info.model

import androidx.annotation.Keep

@Keep
data class WakeupWordList(
    val defaultWakeupWord: String,
    val wakeupWordList: List<WakeupWord>
)
