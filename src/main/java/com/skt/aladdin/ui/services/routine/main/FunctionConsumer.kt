package com.skt.aladdin.ui.services.routine.main

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to the g_2 callback interface.
internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    /**
     * Passes each value straight to the wrapped function, with no buffering or filtering.
     */
    override fun accept(t: T) {
        function(t)
    }
}
