/*
 * Required id with optional menu and url, both null by default.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class MenuInfo(val id: String, val menu: String? = null, val url: String? = null)
