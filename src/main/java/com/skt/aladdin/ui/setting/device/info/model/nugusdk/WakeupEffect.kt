/*
 * Wraps one required Boolean flag, wakeupBeep, with no default value.
 */
package com.skt.aladdin.ui.setting.device.info.model.nugusdk

import androidx.annotation.Keep

@Keep
data class WakeupEffect(
    val wakeupBeep: Boolean
)
