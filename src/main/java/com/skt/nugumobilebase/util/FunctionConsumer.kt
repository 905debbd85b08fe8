/*
 * Adapts a Kotlin lambda into an RxJava Consumer that forwards each value.
 */
package com.skt.nugumobilebase.util

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
