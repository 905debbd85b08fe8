/*
 * Models a directive result: a status with optional message and alert flag, plus one or more
 * events, each pairing a device context with a header and a typed payload.
 */
package com.skt.nugumobilebase.nugusdk.data.directive

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.data.context.DeviceContext

/**
 * Keep stops the code shrinker from removing or renaming these classes, so reflection-based
 * serialization still sees their field names.
 */
@Keep
data class DirectiveResultData<T>(
        val result: String,
        val resultMessage: String?,
        val alert: Boolean,
        val events: List<ResultEvent<T>>
) {
    /**
     * Reads only the first event; with an empty events list this getter throws
     * IndexOutOfBoundsException.
     */
    val eventDeviceContext: DeviceContext
        get() = events[0].context
    /**
     * Same first-event rule: the name comes from events[0].
     */
    val eventName: String
        get() = events[0].event.header.name
    /**
     * The typed payload of events[0]; any further events are ignored.
     */
    val resultData: T
        get() = events[0].event.payload

    @Keep
    data class ResultEvent<T>(
            val context: DeviceContext,
            val event: ResultEventDetail<T>
    ) {
        @Keep
        data class ResultEventDetail<T>(
                val header: ResultHeader,
                val payload: T
        )

        @Keep
        data class ResultHeader(
                val version: String,
                val namespace: String,
                val name: String,
                val messageId: String?,
                val dialogRequestId: String?,
                val referrerDialogRequestId: String?
        )
    }
}
