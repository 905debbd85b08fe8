/*
 * Holds a default bank's code and name, either of which may be null.
 */
package com.skt.aladdin.ui.setting.user.model

import androidx.annotation.Keep

@Keep
data class UserDefaultBankInfo(
    val bankCode: String?,
    val bankName: String?
)
