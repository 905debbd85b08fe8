/*
 * Base for paged responses whose flags read as false when missing.
 */
package com.skt.nugumobilecall.model

import androidx.annotation.Keep

@Keep
abstract class Page(
    val empty: Boolean? = null,
    val last: Boolean? = null,
    val totalElements: Long? = null
) {
    /**
     * A null empty flag counts as not empty.
     */
    fun isEmpty() = empty ?: false

    fun isLast() = last ?: false
}
