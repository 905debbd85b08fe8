/*
 * Describes one wakeup word with its name and string flags for default and in-use.
 */
package com.skt.aladdin.model.network.setting.device

import androidx.annotation.Keep

@Keep
data class WakeupWord(
    val defaultYesno: String? = null,
    val useYesno: String? = null,
    val wakeupName: String? = null,
    val wakeupWord : String? = null
)
