/*
 * Payload shape shared by every light event; either field may be null.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.event

import androidx.annotation.Keep

@Keep
data class LightEventPayload(
    val type:String?,
    val playServiceId: String?
)
