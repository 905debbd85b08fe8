/*
 * Card name, card number and payment type, each optional and null by default.
 */
package com.skt.aladdin.ui.services.shopping.model

import androidx.annotation.Keep

@Keep
data class ShoppingPayment(
    val cardName : String? = null, //카드이름
    val cardNumber : String? = null, //카드번호
    val payType: String? = null //결제 타입
)
