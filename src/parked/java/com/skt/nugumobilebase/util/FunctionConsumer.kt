package com.skt.nugumobilebase.util

import i.a.z.g_2

/**
 * Forwards every value, including null, unchanged to the wrapped function.
 */
internal class FunctionConsumer(private val function: (Any?) -> Unit) : g_2<Any> {
    override fun d(value: Any?) {
        function.invoke(value)
    }
}
