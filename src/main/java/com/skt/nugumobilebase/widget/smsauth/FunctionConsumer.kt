/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each accepted value straight to it.
 */
package com.skt.nugumobilebase.widget.smsauth

/**
 * Consumer by a function
 */
internal class FunctionConsumer(private val function: (t: Any) -> Unit) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
