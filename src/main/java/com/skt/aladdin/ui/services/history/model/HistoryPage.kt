/*
 * One page of history items returned by the list endpoint, plus its paging counters; @Keep keeps
 * the class from being removed by shrinking.
 */
package com.skt.aladdin.ui.services.history.model

import androidx.annotation.Keep

@Keep
data class HistoryPage <T : Any>(
    val content: List<T> = emptyList(),
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val totalElements: Long,
    val totalPages: Int
)
