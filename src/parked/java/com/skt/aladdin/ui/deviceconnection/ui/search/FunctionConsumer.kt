package com.skt.aladdin.ui.deviceconnection.ui.search

import i.a.z.g_2

/**
 * Wraps a Kotlin lambda so it can be passed wherever a g_2 is expected.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : g_2<T> {
    override fun d(t: T) = function(t)
}
