package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

/**
 * 발화 리스트
 * content : 발화텍스트
 * order : 순서
 */

@Keep
data class PopularUtterance(
        val content: String? = null,
        val order: Int? = null,
)
