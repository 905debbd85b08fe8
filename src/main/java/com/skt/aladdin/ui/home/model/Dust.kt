package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

/**
 * type: dust-미세먼지, ultraDust-초미세먼지
 * value: 미세먼지/초미세먼지 수치
 * gradeString: 미세먼지/초미세먼지 상태(좋음, 보통, 나쁨, 매우나쁨 등등....)
 */

@Keep
data class Dust(
    val gradeString: String? = null,
    val type: String? = null,
    val value: Int? = null
)
