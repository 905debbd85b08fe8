/*
 * Login response with an optional redirect URI; @Keep stops shrinkers renaming it.
 */
package com.skt.aladdin.ui.services.common.model

import androidx.annotation.Keep

@Keep
data class LoginInfo(
    val redirect_uri: String?
)
