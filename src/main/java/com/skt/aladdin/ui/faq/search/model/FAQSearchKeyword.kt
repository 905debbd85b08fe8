/*
 * Holds one suggested search keyword; only content is non-nullable.
 */
package com.skt.aladdin.ui.faq.search.model

import androidx.annotation.Keep

@Keep
data class FAQSearchKeyword(
    val keywordId: String?,
    val keywordType: String?,
    val content: String,
    val keywordOrder: String?
)
