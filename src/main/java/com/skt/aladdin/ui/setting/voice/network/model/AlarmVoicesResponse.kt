/*
 * Response body of the alarm-voices list, kept intact under code shrinking by @Keep.
 */
package com.skt.aladdin.ui.setting.voice.network.model

import androidx.annotation.Keep

@Keep
data class AlarmVoicesResponse(
    val voices: List<VoiceItem>
)
