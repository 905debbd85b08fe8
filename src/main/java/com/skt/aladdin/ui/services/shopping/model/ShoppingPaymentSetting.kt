package com.skt.aladdin.ui.services.shopping.model

import androidx.annotation.Keep

/**
 * Unlike the other models, useYesno has no default and is non-null.
 */
@Keep
data class ShoppingPaymentSetting(
    //결제 설정 사용 여부
    val useYesno : String
)
