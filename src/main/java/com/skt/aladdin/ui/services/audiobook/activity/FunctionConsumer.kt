package com.skt.aladdin.ui.services.audiobook.activity

import io.reactivex.functions.Consumer

/**
 * Wraps a Kotlin lambda as a Consumer, forwarding each d call unchanged.
 */
internal class FunctionConsumer<T>(private val function: ((T) -> Unit)) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
