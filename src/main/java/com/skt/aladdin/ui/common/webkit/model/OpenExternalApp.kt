/*
 * Holds two nullable strings; @Keep keeps their names intact under code shrinking.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class OpenExternalApp (
    val androidScheme : String?,
    val androidAppId : String?
)
