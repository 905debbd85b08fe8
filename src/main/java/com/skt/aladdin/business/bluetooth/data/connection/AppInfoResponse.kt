/*
 * Wraps a single result code string; @Keep protects it from shrinking.
 */
package com.skt.aladdin.business.bluetooth.data.connection

import androidx.annotation.Keep

@Keep
data class AppInfoResponse(
    val resultCode: String
)
