/*
 * Describes one default service of a user; the title and type code are required, while the IDs and
 * login flag may be null.
 */
package com.skt.aladdin.ui.setting.device.defaultservice.model

import androidx.annotation.Keep

@Keep
data class UserDefaultServiceInfo(
    val contentsProviderUserId: String? = null,
    val logInYesno: String? = null,
    val serviceGroupTypeCode: String? = null,
    val serviceId: String? = null,
    val serviceTitle: String,
    val serviceTypeCode: String
)
