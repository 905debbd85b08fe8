/*
 * Describes one page of shopping products with its paging counters; every field is nullable and
 * defaults to null, so any value absent from a response stays null.
 */
package com.skt.aladdin.ui.services.shopping.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class ShoppingProductItemPage(
    val content: List<ShoppingProductItem>? = null,
    val first: Boolean? = null,
    val last: Boolean? = null,
    val number: Int? = null,
    val numberOfElements: Int? = null,
    val size: Int? = null,
    val sort: Map<String, String>? = null,
    val totalElements: Long? = null,
    val totalPages: Int? = null
)
