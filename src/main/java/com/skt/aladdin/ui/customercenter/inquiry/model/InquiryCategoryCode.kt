package com.skt.aladdin.ui.customercenter.inquiry.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

/**
 * 문의 카테고리 code
 *
 * @param inquireTypeCode: 카테고리 코드
 * @param inquireTypeCodeName: 카테고리 이름
 */
@Keep
data class InquiryCategoryCode(
    val inquireTypeCode: String,
    val inquireTypeCodeName: String,
    @field:ServerQualifier var isSelected: Boolean = false
)
