/*
 * Product record whose fields are all optional and null by default; CjoActivity opens its itemUrl
 * when the product is selected.
 */
package com.skt.aladdin.ui.services.shopping.model

import androidx.annotation.Keep

@Keep
data class ShoppingProductItem(
    val arsName : String? = null, // (옵션)ARS명
    val chnCd : Long? = null, // (옵션)채널코드
    val customerPrice : Long? = null, // 판매가
    val imageUrl: String? = null, // (옵션)이미지URL
    val itemCode: String? = null, // (옵션)상품코드
    val itemEtcTypes : String? = null, // (옵션)기타속성
    val itemName : String? = null, 	// (옵션)상품명
    val itemOptionType : ShoppingOptionType? = null, // (옵션)상품옵션타입
    val itemType: String? = null, // (옵션)상품타입
    val itemUrl: String? = null, // (옵션)상품URL
    val soldOutYn : Boolean? = null // (옵션)품절여부
)
