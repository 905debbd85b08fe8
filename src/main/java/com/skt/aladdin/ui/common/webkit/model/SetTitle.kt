/*
 * Wraps one required title string; @Keep preserves its name under shrinking.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class SetTitle (
    val title : String
)
