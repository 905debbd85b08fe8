/*
 * Adapts a Kotlin function into an RxJava Consumer by forwarding each value.
 */
package com.skt.aladdin.ui.services.emergency

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
