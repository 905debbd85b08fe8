package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

/**
 * 발화예시
 * order : 순서
 * title : 타이틀
 * utteranceId : 발화예시와 맵핑되는 종료 후 발화
 */
@Keep
data class HomeCardUtterance(
    val order: Int? = null,
    val title: String? = null,
    val utteranceId: String? = null,
)
