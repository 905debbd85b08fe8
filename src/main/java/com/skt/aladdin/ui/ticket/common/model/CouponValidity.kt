/*
 * Result of a coupon check: a code, a message, and an item that can be null.
 */
package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class CouponValidity(
    val resultCode: String,
    val resultMessage: String,
    val items: Item?
) {
    @Keep
    data class Item(
        val couponRawSeq: Int,
        val utilzNum: String
    )
}
