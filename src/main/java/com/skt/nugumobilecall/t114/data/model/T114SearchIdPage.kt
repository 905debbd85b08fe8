/*
 * Describes one page of stored search ids: the content list plus paging counters such as page
 * number, page size and totals.
 */
package com.skt.nugumobilecall.t114.data.model

import androidx.annotation.Keep
import com.skt.nugumobilecall.t114.domain.model.T114SearchId

@Keep
data class T114SearchIdPage(
    val content: List<T114SearchId>,
    val empty: Boolean,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val totalElements: Long,
    val totalPages: Int
)
