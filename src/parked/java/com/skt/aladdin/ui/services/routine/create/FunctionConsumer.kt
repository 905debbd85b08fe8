package com.skt.aladdin.ui.services.routine.create

import i.a.z.g_2

/**
 * Wraps a Kotlin lambda as a g_2; d passes each value to it.
 */
internal class FunctionConsumer<T>(private val function: (T) -> Unit) : g_2<T> {
    override fun d(t: T) = function.invoke(t)
}
