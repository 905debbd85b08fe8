/*
 * Optional id paired with required JSON data; @Keep-protected from shrinking.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class JsonData(val id: String? = null, val data: JsonElement)
