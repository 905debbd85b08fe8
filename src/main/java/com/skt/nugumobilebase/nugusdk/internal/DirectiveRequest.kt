/*
 * Body for postDirective: a target device and untyped directive maps.
 */
package com.skt.nugumobilebase.nugusdk.internal

import androidx.annotation.Keep

@Keep
data class DirectiveRequest(
    val deviceId: String,
    val directives: List<Map<String, Any>>
)
