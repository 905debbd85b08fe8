package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 배너 데이터 클래스
 *
 * @property imageUrl 배너 이미지 URL
 * @property text 배너 텍스트
 */
@Keep
data class BannerItem(
    val imageUrl: String,
    val text: String
)
