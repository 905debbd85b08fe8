/*
 * Immutable voice setting with code, name, skmlVoice, an active flag and a string endDate.
 */
package com.skt.aladdin.ui.setting.voice.network.model

import androidx.annotation.Keep

@Keep
data class VoiceSetting(
    val code : String,
    val name : String,
    val skmlVoice : String,
    val active : Boolean,
    val endDate : String
)
