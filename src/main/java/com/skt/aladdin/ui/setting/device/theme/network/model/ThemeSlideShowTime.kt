package com.skt.aladdin.ui.setting.device.theme.network.model

import androidx.annotation.Keep

/**
 * All values are in seconds. A null intervalInSeconds means the default applies.
 */
@Keep
data class ThemeSlideShowTime(

    /**
     * 기본값 (사용자 설정 전)
     */
    val defaultIntervalInSeconds: Int,

    /**
     * 초 단위 현재 간격
     */
    val intervalInSeconds: Int?,

    /**
     * 지원하는 인터벌 시간
     */
    val intervalsInSeconds: List<Int>
)
