/*
 * Wraps one required message string; @Keep preserves its name under shrinking.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class ShowToast (
    val message : String
)
