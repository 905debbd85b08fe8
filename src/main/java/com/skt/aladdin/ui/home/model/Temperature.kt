/*
 * Current, maximum and minimum temperatures, each nullable and null by default.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class Temperature(
    val current: Int? = null, val max: Int? = null, val min: Int? = null
)
