/*
 * Wraps one page of inquiries with paging counters, and every field is nullable with a null
 * default.
 */
package com.skt.aladdin.ui.customercenter.inquirylist.model

import androidx.annotation.Keep

@Keep
data class InquiryPage(
    val content: List<Inquire>? = null,
    val number: Int? = null,
    val numberOfElements:Int? = null,
    val size: Int? = null,
    val totalElements: Int? = null,
    val totalPages: Int? = null
)
