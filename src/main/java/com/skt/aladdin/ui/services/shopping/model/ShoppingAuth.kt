package com.skt.aladdin.ui.services.shopping.model

import androidx.annotation.Keep

@Keep
data class ShoppingAuth(
    val authKey : String? = null, // 인증키
    val cellPhone : String? = null, // 사용자 휴대폰번호
    val customerName : String? = null, // 사용자 이름
    val customerNumber : String? = null, // 고객번호
    val encryptCustomerNumber : String? = null, // 암호화된 고객번호
    val userId : String? = null // 사용자 ID
)
