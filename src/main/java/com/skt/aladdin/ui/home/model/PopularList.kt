package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

/**
 * 인기발화 리스트
 * title : 타이틀
 * popularUtterances : 타이틀 안에 발화 리스트 Ex) 오늘 서울날씨 알려줘
 */
@Keep
data class PopularList(
        val title: String? = null,
        val popularUtterances: List<PopularUtterance>,
)
