/*
 * Holds the auto-pay details fetched from the autopay endpoint, with every field a nullable string
 * that defaults to null.
 */
package com.skt.aladdin.ui.services.elevenst.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class or its fields.
 */
@Keep
data class OpenMarketAutoPayInfo(
        val ordAddr: String? = null,
        val ordNm: String? = null,
        val ordPrtblNo: String? = null,
        val ordTlphn: String? = null,
        val stlType: String? = null,
        val userRecordPaymentUseYesno: String? = null,
        val userAuthenticationYesno: String? = null,
        val deliveryUrl: String? = null
)
