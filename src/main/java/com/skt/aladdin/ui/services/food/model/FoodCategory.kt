package com.skt.aladdin.ui.services.food.model

import androidx.annotation.Keep

/**
 * 음식 카테고리
 */
@Keep
data class FoodCategory(
    val codeDescription: String? = null,
    val codeName: String,
    val subCd: String
)
