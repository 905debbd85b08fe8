package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

/**
 * eventId: 이벤트 고유 번호
 * bannerImageUrl: 서버 이미지 링크
 * title: 이벤트 타이틀
 * content: 이벤트 컨텐츠
 * order: 정렬 순서
 * appLink: 앱 링크
 */

@Keep
data class EventBanner(
    val appLink: AppLink? = null,
    val bannerImageUrl: String? = null,
    val content: String? = null,
    val eventId: String? = null,
    val order: Int? = null,
    val title: String? = null,
    val eventName: String? = null
)
