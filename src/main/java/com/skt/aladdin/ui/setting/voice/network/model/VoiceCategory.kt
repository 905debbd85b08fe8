package com.skt.aladdin.ui.setting.voice.network.model

import androidx.annotation.Keep

/**
 * Kept like the other models; unlike NuguVoiceCategory, this also carries categoryId.
 */
@Keep
data class VoiceCategory(
    val categoryId: String, // 카테고리 식별자
    val name: String, // 카테고리 이름
    val voices: List<VoiceItem> // 해당 카테고리에 속한 음성 목록
)
