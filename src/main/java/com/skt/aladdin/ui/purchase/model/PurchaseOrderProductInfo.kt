/*
 * Holds one ordered product's name and order quantity, with an optional image URL.
 */
package com.skt.aladdin.ui.purchase.model

import androidx.annotation.Keep

@Keep
data class PurchaseOrderProductInfo(val productImageUrl: String? = null, val productName: String, val productOrderQuantity: Int)
