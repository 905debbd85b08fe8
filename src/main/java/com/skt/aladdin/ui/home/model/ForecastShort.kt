/*
 * Short forecast entry with optional current value, sky image URL and title.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class ForecastShort(
    val current: Int? = null,
    val skyStatusImageUrl: String? = null,
    val title: String? = null
)
