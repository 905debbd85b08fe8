/*
 * Generic event holder: header and payload start null and are assigned after construction, and
 * each subclass fixes the payload type.
 */
package com.skt.nugumobilebase.nugusdk.capability.base.event

import androidx.annotation.Keep

@Keep
abstract class Event<PAYLOAD> {
    var header: Header? = null
    var payload: PAYLOAD? = null

    @Keep
    data class Header(
        val namespace: String,
        val name: String,
        val messageId: String,
        val dialogRequestId: String,
        val version: String,
        val referrerDialogRequestId: String?
    )
}
