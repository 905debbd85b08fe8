package com.skt.aladdin

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer so it fits where Consumer is expected.
 */
internal class FunctionConsumer<T>(private val function: (T)->Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
