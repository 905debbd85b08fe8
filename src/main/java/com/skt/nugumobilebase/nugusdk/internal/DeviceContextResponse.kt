/*
 * Response body for the device-context request: status fields plus the device's context.
 */
package com.skt.nugumobilebase.nugusdk.internal

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.context.DeviceContext

@Keep
data class DeviceContextResponse(
    val result: String,
    val resultMessage: String?,
    val alert: Boolean,
    val context: DeviceContext
)
