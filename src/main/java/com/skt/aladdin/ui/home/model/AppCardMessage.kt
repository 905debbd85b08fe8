/*
 * Holds one card message: a required id and template map, with an optional category.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class AppCardMessage(
    val id: String,
    val category : String?,
    val template : Map<String, Any>
)
