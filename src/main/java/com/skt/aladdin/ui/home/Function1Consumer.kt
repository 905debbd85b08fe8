package com.skt.aladdin.ui.home

import io.reactivex.functions.Consumer

/**
 * Wraps a Kotlin function as an Rx [Consumer].
 */
internal class Function1Consumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * Passes the value through unchanged, including null.
     */
    override fun accept(o: Any?) {
        function.invoke(o)
    }
}
