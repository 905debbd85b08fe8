/*
 * Holds optional cpId, cpToken and secret strings, each defaulting to null.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class MenuAuth(
    val cpId: String? = null,
    val cpToken: String? = null,
    val secret: String? = null
)
