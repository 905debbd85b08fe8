/*
 * Pairs a url with a cookie string, both required and non-null.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class SetCookie(
    val url : String,
    val cookieString : String,
)
