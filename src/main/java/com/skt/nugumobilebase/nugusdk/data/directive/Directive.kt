/*
 * Models a directive as a nested header plus an untyped payload.
 */
package com.skt.nugumobilebase.nugusdk.data.directive

import androidx.annotation.Keep

@Keep
data class Directive(
        val header: DirectiveHeader,
        val payload: Any
) {
    /**
     * Only referrerDialogRequestId is nullable, and it defaults to null when omitted.
     */
    @Keep
    data class DirectiveHeader(
            val dialogRequestId: String,
            val messageId: String,
            val name: String,
            val namespace: String,
            val referrerDialogRequestId: String? = null,
            val version: String
    )
}
