package com.skt.aladdin.ui.services.audiobook.activity

import i.a.z.g

/**
 * Wraps a Kotlin lambda as a g, forwarding each d call unchanged.
 */
internal class FunctionConsumer<T>(private val function: ((T) -> Unit)) : g<T> {
    override fun d(t: T) {
        function(t)
    }
}
