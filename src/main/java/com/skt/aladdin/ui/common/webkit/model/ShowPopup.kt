/*
 * Only message is required; callbacks, button texts and cancelable are nullable and have no
 * defaults.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class ShowPopup (
    val message : String,
    val okCallback : String?,
    val cancelCallback : String?,
    val cancelText : String?,
    val okText : String?,
    val cancelable : Boolean?
)
