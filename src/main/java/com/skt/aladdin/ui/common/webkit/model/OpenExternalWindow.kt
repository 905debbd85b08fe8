/*
 * Pairs a required url with an optional title; @Keep preserves both names.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class OpenExternalWindow (
    val title : String?,
    val url : String
)
