package com.skt.aladdin.ui.services.routine.main

import i.a.z.g_2

// Adapts a Kotlin function to the g_2 callback interface.
internal class FunctionConsumer<T>(private val function: (T) -> Unit) : g_2<T> {

    /**
     * Passes each value straight to the wrapped function, with no buffering or filtering.
     */
    override fun d(t: T) {
        function(t)
    }
}
