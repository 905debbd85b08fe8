/*
 * Wraps one required url string, kept intact by @Keep against shrinking.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class OpenWindow (
    val url : String
)
