/*
 * Carries a result code, a message and an alert flag, and @Keep keeps its fields from being
 * stripped or renamed by code shrinking.
 */
package com.skt.aladdin.ui.services.opal.data

import androidx.annotation.Keep

@Keep
data class PostPutResponse(
    val resultCode: String,
    val resultMessage: String,
    val alert: Boolean
)
