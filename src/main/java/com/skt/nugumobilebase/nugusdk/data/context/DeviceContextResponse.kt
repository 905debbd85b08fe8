package com.skt.nugumobilebase.nugusdk.data.context

import androidx.annotation.Keep

/**
 * Context Response data
 */
@Keep
data class DeviceContextResponse(val result: String, val resultMessage: String?, val alert: Boolean, val context: DeviceContext)
