/*
 * Holds one page of purchase orders plus paging counts; every property is nullable without a
 * default.
 */
package com.skt.aladdin.ui.purchase.model

import androidx.annotation.Keep

@Keep
data class PurchaseItem(
    val content: List<PurchaseOrderInfo>?,
    val first: Boolean?,
    val last: Boolean?,
    val number: Int?,
    val numberOfElements: Int?,
    val size: Int?,
    val totalElements: Int?,
    val totalPages: Int?
)
