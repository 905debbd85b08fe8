/*
 * Response body wrapping the voice list; @Keep stops shrinking from removing it.
 */
package com.skt.aladdin.ui.services.celeb.network

import androidx.annotation.Keep
import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem

@Keep
data class VoiceListResponse(
    val voices: List<VoiceItem>
)
