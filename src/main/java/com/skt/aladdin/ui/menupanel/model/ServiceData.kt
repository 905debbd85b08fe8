/*
 * Tags an untyped, nullable payload with a service name; readers must cast data themselves.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class ServiceData(
    val serviceName: String,
    val data: Any?
)
