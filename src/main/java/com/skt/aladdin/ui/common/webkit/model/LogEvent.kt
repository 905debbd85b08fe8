/*
 * Event name plus string parameter list; @Keep-protected from shrinking.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class LogEvent(val eventName: String, val parameters: List<String>)
