/*
 * Wraps the list of per-service settings, one UserServiceItem per service.
 */
package com.skt.aladdin.ui.setting.user.model

import androidx.annotation.Keep

@Keep
data class UserService(
    val settings: List<UserServiceItem>
)
