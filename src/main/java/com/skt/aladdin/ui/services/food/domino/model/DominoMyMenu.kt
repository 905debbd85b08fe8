/*
 * Immutable holder for one saved menu entry: amount, product count, product id and name are
 * required, and every other field is nullable and defaults to null.
 */
package com.skt.aladdin.ui.services.food.domino.model

import androidx.annotation.Keep

@Keep
data class DominoMyMenu(
        val defaultAmount: Long,
        val doughName: String? = null,
        val doughType: String? = null,
        val myMenuId: String? = null,
        val myMenuOrderNumber: Long? = null,
        val orderSequence: Int? = null,
        val productCount: Int,
        val productDesc: String? = null,
        val productId: String,
        val productImgUrl: String? = null,
        val productName: String,
        val sizeName: String? = null,
        val sizeType: String? = null,
        val subCode: String? = null
)
