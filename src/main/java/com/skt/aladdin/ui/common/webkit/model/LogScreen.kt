/*
 * Holds only a screen name; @Keep protects it from shrinking.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class LogScreen(val screenName: String)
