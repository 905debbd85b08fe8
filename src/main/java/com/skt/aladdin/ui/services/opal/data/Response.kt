/*
 * Pairs a result code with a payload of any type, and @Keep keeps its field names through
 * shrinking.
 */
package com.skt.aladdin.ui.services.opal.data

import androidx.annotation.Keep

@Keep
data class Response<RESULT>(
    val resultCode: String,
    val result: RESULT
)
