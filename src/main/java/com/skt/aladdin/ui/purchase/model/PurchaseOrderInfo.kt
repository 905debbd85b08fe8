/*
 * Describes one purchase order as immutable data: its delivery items, option items, amounts,
 * status, payment, store and buyer details. Only contentsProviderTypeCode and deliveryOrderNumber
 * are required; every other property defaults to null, so callers may leave them out.
 */
package com.skt.aladdin.ui.purchase.model

import androidx.annotation.Keep

@Keep
data class PurchaseOrderInfo(
    val contentsProviderTypeCode:String,
    val deliveryOrderItemList : List<PurchaseOrderProductInfo>? = null,
    val deliveryOrderNumber:String,
    val discountAmount:String? = null,
    val discountRate:String? = null,
    val optionItems:List<PurchaseOrderOptionInfo>? = null,
    val orderAmount:String? = null,
    val orderCreateDatetime:String? = null,
    val orderStatusCode:String? = null,
    val orderStatusName:String? = null,
    val paymentTypeCode:String? = null,
    val paymentTypeName:String? = null,
    val productCouponDiscountAmount:Long? = null,
    val productDescription:String? = null,
    val productMarkPrice:Long? = null,
    val productMileageDiscountAmount:Long? = null,
    val productName:String? = null,
    val productQuantity : String? = null,
    val productSktPointDiscountAmount:Long? = null,
    val storeName:String? = null,
    val storePhoneNumber:String? = null,
    val userAddress:String? = null,
    val userName:String? = null,
    val userPhoneNumber:String? = null,
    val orderStatusColor : String? = null
)
