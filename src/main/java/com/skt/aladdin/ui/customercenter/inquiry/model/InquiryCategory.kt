package com.skt.aladdin.ui.customercenter.inquiry.model

import androidx.annotation.Keep

/**
 * 문의 카테고리 진열 모델.
 *
 * @see InquiryCategoryCode
 */
@Keep
data class InquiryCategory(val inquireTypeCodeList: List<InquiryCategoryCode>)
