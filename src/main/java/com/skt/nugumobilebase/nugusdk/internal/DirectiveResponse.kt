/*
 * Models a directive result: a result string, an optional message, an alert flag and a list of
 * events, each pairing a device context with an event header and payload map.
 */
package com.skt.nugumobilebase.nugusdk.internal

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.capability.base.event.Event
import com.skt.nugumobilebase.nugusdk.context.DeviceContext

@Keep
data class DirectiveResponse(
    val result: String,
    val resultMessage: String?,
    val alert: Boolean,
    var events: List<ContextEvent>
) {
    @Keep
    data class ContextEvent(
        val context: DeviceContext,
        val event: EventResponse
    )

    @Keep
    data class EventResponse(
        val header: Event.Header,
        val payload: Map<String, Any>
    )
}
