/*
 * Holds one product's fields; the parent class adds a mutable isExpanded flag.
 */
package com.skt.aladdin.ui.services.food.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

/**
 * 음식 상품 정보
 */
@Keep
data class FoodProduct(
    val deliveryProductId: String,
    val productContents: String? = null,
    val productDescription: String? = null,
    val productImageUrl: String? = null,
    val productName: String,
    val productPrice: String,
    val productTypeCode: String? = null
) : ExpandableFoodItem() {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    @ServerQualifier
    var isDiscounted = false
}
