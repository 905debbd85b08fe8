/*
 * Holds an optional initial date string that defaults to null when omitted.
 */
package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep

@Keep
data class ShowDatePicker (
    val initialDate: String? = null,
)
