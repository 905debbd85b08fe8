/*
 * Holds an order option's quantity, unit code and unit name, each optional.
 */
package com.skt.aladdin.ui.purchase.model

import androidx.annotation.Keep

@Keep
data class PurchaseOrderOptionInfo(val quantity: Long? = null, val unitCode: String? = null, val unitName: String? = null)
