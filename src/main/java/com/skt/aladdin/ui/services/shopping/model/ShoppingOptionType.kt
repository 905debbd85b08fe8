package com.skt.aladdin.ui.services.shopping.model

import androidx.annotation.Keep

/**
 * Holds names for up to four option levels, and every field may be null.
 */
@Keep
data class ShoppingOptionType(
    val diffId1Nm: String? = null, //1단계 옵션명
    val diffId2Nm: String? = null, //2단계 옵션명
    val diffId3Nm: String? = null, //3단계 옵션명
    val diffId4Nm: String? = null, //4단계 옵션명
    val lastOptionLvl: Long? = null //마지막 옵션 레벨
)
