/*
 * Wraps the list of VoiceCategory values, kept intact under shrinking by @Keep.
 */
package com.skt.aladdin.ui.setting.voice.network.model

import androidx.annotation.Keep

@Keep
data class VoicesResponse (
     val categories : List<VoiceCategory>
)
