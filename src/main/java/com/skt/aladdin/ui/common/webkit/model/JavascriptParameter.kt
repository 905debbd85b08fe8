/*
 * Method name with optional JSON body, null by default; @Keep-protected.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class JavascriptParameter(val method: String, val body: JsonElement? = null)
