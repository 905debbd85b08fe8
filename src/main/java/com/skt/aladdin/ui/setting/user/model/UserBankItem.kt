/*
 * Holds one bank entry: a required code and name plus three optional fields.
 */
package com.skt.aladdin.ui.setting.user.model

import androidx.annotation.Keep

@Keep
data class UserBankItem(
    val bankCode: String,
    val bankName: String,
    val orderSequenceNumber: String?,
    val bankNickName: String?,
    val serviceId: String?
)
