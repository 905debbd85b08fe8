/*
 * Holds one user menu row: its type, registration state, side text and optional error.
 */
package com.skt.aladdin.ui.setting.user.data

import com.skt.aladdin.ui.setting.user.model.UserMenuType

data class UserMenuData(
    val menuInfo: UserMenuType,
    val isServiceRegistered: Boolean? = false,
    val registerText: String?,
    val error: Throwable? = null
)
