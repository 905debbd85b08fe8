package com.skt.aladdin

import i.a.z.g_2

/**
 * Adapts a Kotlin lambda to g_2 so it fits where g_2 is expected.
 */
internal class FunctionConsumer<T>(private val function: (T)->Unit) : g_2<T> {
    override fun d(t: T) {
        function(t)
    }
}
