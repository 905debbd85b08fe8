/*
 * Base for directives. Subclasses supply the namespace and version, and createHeader combines them
 * with the class name and a message ID from UuidFactory.
 */
package com.skt.nugumobilebase.nugusdk.capability.base.directive

import androidx.annotation.Keep
import h.uuid.UuidFactory

@Keep
abstract class Directive {
    abstract val namespace: String
    abstract val capabilityVersion: String

    /**
     * Taken from the runtime class, so a subclass named Play yields the name "Play".
     */
    private val name: String
        get() = javaClass.simpleName

    @Keep
    data class Header(
        val namespace: String,
        val name: String,
        val version: String,
        val dialogRequestId: String,
        val messageId: String
    )

    fun createHeader(deviceId: String, dialogRequestId: String) =
        Header(
            namespace = namespace,
            name = name,
            version = capabilityVersion,
            dialogRequestId = dialogRequestId,
            messageId = UuidFactory.fromName(deviceId).toHexString()
        )
}
