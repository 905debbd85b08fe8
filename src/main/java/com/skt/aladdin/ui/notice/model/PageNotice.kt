/*
 * Holds one page of notices plus paging counts; only totalElements is required, other fields may
 * be null.
 */
package com.skt.aladdin.ui.notice.model

import androidx.annotation.Keep

/**
 * Keep tells shrinking tools not to remove or rename this class.
 */
@Keep
data class PageNotice(
    val content: List<Notice>? = null,
    val first: Boolean? = null,
    val last: Boolean? = null,
    val number: Int? = null,
    val numberOfElements: Int? = null,
    val size: Int? = null,
    val totalElements: Int,
    val totalPages: Int? = null
)
